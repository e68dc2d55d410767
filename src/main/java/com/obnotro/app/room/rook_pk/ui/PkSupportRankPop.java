/*
 * Dialog that asks the server for one PK side's supporters and fills a list with them. The
 * constructor picks that side from the PK message by the current room id and sends the side's room
 * id with the message's pkId. The answer replaces the adapter's data; the close button only
 * dismisses.
 */
package com.obnotro.app.room.rook_pk.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.rook_pk.bean.RoomSupportDetailsAdapter;
import com.obnotro.app.room.rook_pk.bean.SupporterDetailsBean;
import com.obnotro.app.room.room.RoomManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.pk.api.RoomPkApi;
import app.tami.ui.BaseDialog3;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;

/**
 * Supporter ranking of one side of the running PK: this room's (isSelf) or the other room's.
 */
public class PkSupportRankPop extends BaseDialog3 {

    private RoomSupportDetailsAdapter adapter;

    public PkSupportRankPop(Context context, boolean isSelf, RoomPkInfoMsg pkInfoMsg) {
        super(context, true);
        // With no message, or no entry for the chosen side, no request is sent and the list stays
        // empty.
        if (pkInfoMsg == null) {
            return;
        }
        String currentRoomId = RoomManager.getInstance().getCurrentRoomId();
        RoomPkInfoMsg.RoomPkBean room = isSelf ? pkInfoMsg.getSelfRoomBean(currentRoomId) : pkInfoMsg.getOtherRoomBean(currentRoomId);
        if (room == null) {
            return;
        }
        RoomPkAo pkAo = new RoomPkAo();
        pkAo.userId = UserInfoUtils2.getUserIdString();
        // The chosen side's own room id, so for the other side this is not the current room.
        pkAo.roomId = room.roomId;
        pkAo.pkId = pkInfoMsg.pkId;
        RoomPkApi.querySupporters(pkAo, new RetrofitCallback<SupporterDetailsBean>() {
            @Override
            public void onSuccess(SupporterDetailsBean supporterDetailsBean) {
                // A null answer leaves the list as it was; errors fall to the callback's default
                // handling.
                if (supporterDetailsBean != null) {
                    // adapter is only assigned in initViews, which must have run before this
                    // answer arrives.
                    adapter.setNewData(supporterDetailsBean.supporters);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_room_pk_room_list;
    }

    @Override
    public int getHeight() {
        return ScreenUtils.dp2px(380);
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.tv_pk_room_title)).setText(R.string.str_pk_supporters);
        view.findViewById(R.id.iv_pk_room_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView rv = view.findViewById(R.id.rv_pk_room);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter = new RoomSupportDetailsAdapter());
    }
}
