/*
 * Dialog listing the PK invites this room has received. The constructor requests them for the
 * current room into the adapter that initViews builds, and a tap on agree sends state 1 with that
 * invite's id. A successful answer closes the dialog, stamps the PK message with the local time
 * and posts it on the EventBus, then hands the same object to the RoomPkInfoListener.
 */
package com.obnotro.app.room.rook_pk.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.rook_pk.bean.RoomPkListBean;
import com.obnotro.app.room.room.RoomManager;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.room.pk.RoomPkInfoListener;
import app.room.pk.api.RoomPkApi;
import app.room.pk.choose.RoomPkChooseAdapter;
import app.tami.ui.BaseDialog3;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;

/**
 * PK invitations this room has received; agreeing to one starts that PK.
 */
public class InvitationRoomPop extends BaseDialog3 implements RoomPkChooseAdapter.OnChooseListener {

    private RoomPkChooseAdapter adapter;
    private RoomPkInfoListener listener;

    public InvitationRoomPop(Context context) {
        super(context, false);
        // Needs adapter, which only initViews assigns, so initViews must have run first.
        loadInvitations();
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
        ((TextView) view.findViewById(R.id.tv_pk_room_title)).setText(R.string.str_invitation_in);
        view.findViewById(R.id.iv_pk_room_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike ChooseRoomPop, closing here only dismisses and tells no listener.
                dismiss();
            }
        });
        RecyclerView rv = view.findViewById(R.id.rv_pk_room);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RoomPkChooseAdapter(null, 1);
        adapter.setListener(this);
        rv.setAdapter(adapter);
    }

    private void loadInvitations() {
        RoomPkAo pkAo = new RoomPkAo();
        pkAo.userId = UserInfoUtils2.getUserIdString();
        pkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        // Unlike the free-room list, no page number or size is sent, so the answer is shown as a
        // single list.
        adapter.setLoadState(1);
        RoomPkApi.queryInviteMsg(pkAo, new RetrofitCallback<List<RoomPkListBean>>() {
            @Override
            public void onSuccess(List<RoomPkListBean> roomPkListBeans) {
                adapter.setLoadStateQuietly(3);
                adapter.setItems(roomPkListBeans);
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                adapter.setLoadState(2);
            }
        });
    }

    public void setListener(RoomPkInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInvite(RoomPkListBean bean) {
    }

    /**
     * State 1 agrees to the invite. The PK info in the answer is posted like the socket's.
     */
    @Override
    public void onAgree(RoomPkListBean bean) {
        RoomPkAo pkAo = new RoomPkAo();
        pkAo.userId = UserInfoUtils2.getUserIdString();
        pkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        // The invite is identified only by the id carried in the tapped row; the row's roomId is
        // not sent.
        pkAo.inviteId = bean.inviteId;
        pkAo.state = 1;
        RoomPkApi.invitePkHandle(pkAo, new RetrofitCallback<RoomPkInfoMsg>() {
            @Override
            public void onSuccess(RoomPkInfoMsg roomPkInfoMsg) {
                // The dialog closes on any success, even when the body is null and nothing is
                // posted.
                dismiss();
                if (roomPkInfoMsg != null) {
                    // Stamped with the device clock when the answer arrives, before anyone
                    // receives the message.
                    roomPkInfoMsg.startLocalTime = System.currentTimeMillis();
                    // The listener then gets the very object that was just posted.
                    EventBus.getDefault().post(roomPkInfoMsg);
                    if (listener != null) {
                        listener.onRoomPkInfo(roomPkInfoMsg);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                // On failure the dialog stays open and the server's error text is shown.
                ToastUtils.show(error);
            }
        });
    }
}
