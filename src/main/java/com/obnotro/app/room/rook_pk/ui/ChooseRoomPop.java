/*
 * Dialog listing rooms free for a PK and sending the invite. The constructor stores the chosen
 * duration and mode and at once requests the first page of free rooms into the adapter that
 * initViews builds. A tap on a row comes back through onInvite, which sends the invite, copies the
 * duration and mode into the answer, closes the dialog and hands the answer to the
 * ChooseRoomListener. Closing with the X calls the listener's onCancel instead.
 */
package com.obnotro.app.room.rook_pk.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.app.room.rook_pk.bean.InvitePkBean;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.rook_pk.bean.RoomPkListBean;
import com.obnotro.app.room.room.RoomManager;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

import app.room.feature.base.pk.ChooseRoomListener;
import app.room.pk.api.RoomPkApi;
import app.room.pk.choose.RoomPkChooseAdapter;
import app.tami.ui.BaseDialog3;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;

/**
 * Rooms free for a PK; inviting one sends the PK invite with the chosen duration and mode.
 */
public class ChooseRoomPop extends BaseDialog3 implements RoomPkChooseAdapter.OnChooseListener {

    /**
     * Fixed for the life of the dialog; every invite sent from it uses these two values.
     */
    private final long pkTime;
    private final int pkMode;
    private RoomPkChooseAdapter adapter;
    private ChooseRoomListener listener;

    public ChooseRoomPop(Context context, long pkTime, int pkMode) {
        super(context, false);
        this.pkTime = pkTime;
        this.pkMode = pkMode;
        // loadRooms uses adapter, which only initViews assigns, so initViews must already have run
        // by this point.
        loadRooms();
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
        ((TextView) view.findViewById(R.id.tv_pk_room_title)).setText(R.string.str_pk_choose_room);
        view.findViewById(R.id.iv_pk_room_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        RecyclerView rv = view.findViewById(R.id.rv_pk_room);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Items start null and are filled by loadRooms; the second argument is 0 here and 1 in
        // InvitationRoomPop.
        adapter = new RoomPkChooseAdapter(null, 0);
        adapter.setListener(this);
        rv.setAdapter(adapter);
    }

    private void loadRooms() {
        RoomPkAo pkAo = new RoomPkAo();
        pkAo.userId = UserInfoUtils2.getUserIdString();
        pkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        // Only the first page of up to 20 rooms is requested; nothing here asks for more.
        pkAo.pageNo = 1;
        pkAo.pageSize = 20;
        // Load state goes to 1 before the request, then to 3 quietly on success or to 2 on error.
        adapter.setLoadState(1);
        RoomPkApi.queryFreeRooms(pkAo, new RetrofitCallback<List<RoomPkListBean>>() {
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

    public void setListener(ChooseRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInvite(RoomPkListBean bean) {
        RoomPkAo pkAo = new RoomPkAo();
        pkAo.userId = UserInfoUtils2.getUserIdString();
        pkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        pkAo.targetRoomId = bean.roomId;
        pkAo.fireDuration = pkTime;
        pkAo.pkMode = pkMode;
        RoomPkApi.invitePk(pkAo, new RetrofitCallback<InvitePkBean>() {
            @Override
            public void onSuccess(InvitePkBean invitePkBean) {
                // A null answer leaves the dialog open and the listener uncalled.
                if (invitePkBean == null) {
                    return;
                }
                // Kept so "choose again" after a timeout reopens this pop with the same choice.
                invitePkBean.fireDuration = pkTime;
                invitePkBean.pkMode = pkMode;
                // Dismiss comes only after both fields are set, so the listener gets them: pkTime
                // 300 and pkMode 1 arrive as fireDuration 300 and pkMode 1.
                dismiss();
                if (listener != null) {
                    listener.onInvite(invitePkBean);
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                // On failure the server's error text is shown and the dialog stays open for
                // another try.
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void onAgree(RoomPkListBean bean) {
    }
}
