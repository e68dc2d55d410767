/*
 * Dialog for a pending PK request whose kind depends on invitePkBean: non-null means an invite,
 * null means a match. The countdown and the timeout are driven from outside through setTime,
 * stopWaiting and showTimeout. The buttons lead to cancelWaiting, which calls the matching cancel
 * API, or to the listener's onReselect or onFinish after dismissing.
 */
package com.obnotro.app.room.rook_pk.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnotro.app.room.rook_pk.bean.InvitePkBean;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.rook_pk.bean.RoomPkMatchBean;
import com.obnotro.app.room.room.RoomManager;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.pk.api.RoomPkApi;
import app.tami.ui.BaseDialog3;
import app.ui2.R;
import app.user.UserInfoUtils2;

/**
 * Waiting for the invited room (invitePkBean) or for a random match (matchBean): the seconds
 * left and a cancel button. After a timeout it offers to choose again or to close.
 */
public class RoomPkWaitingPop extends BaseDialog3 implements View.OnClickListener {

    private final InvitePkBean invitePkBean;
    private TextView titleView, timeView, cancelView;
    private View timeoutLayout;
    /**
     * Starts true and is only cleared by stopWaiting; nothing in this class reads it besides
     * isWaiting.
     */
    private boolean waiting = true;
    private OnWaitingListener listener;

    public RoomPkWaitingPop(Context context, InvitePkBean invitePkBean, RoomPkMatchBean matchBean) {
        super(context, true);
        this.invitePkBean = invitePkBean;
        // titleView is only assigned in initViews, which must already have run here.
        titleView.setText(invitePkBean != null ? R.string.str_pk_waiting_reply : R.string.str_pk_matching);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_room_pk_waiting;
    }

    @Override
    public void initViews(View view) {
        titleView = view.findViewById(R.id.tv_pk_waiting_title);
        timeView = view.findViewById(R.id.tv_pk_waiting_time);
        cancelView = view.findViewById(R.id.tv_pk_waiting_cancel);
        timeoutLayout = view.findViewById(R.id.ll_pk_waiting_timeout);
        cancelView.setOnClickListener(this);
        view.findViewById(R.id.tv_pk_waiting_reselect).setOnClickListener(this);
        view.findViewById(R.id.tv_pk_waiting_finish).setOnClickListener(this);
    }

    public TextView getTimeView() {
        return timeView;
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void stopWaiting() {
        waiting = false;
    }

    /**
     * Swaps the countdown and cancel button for the timeout row with its reselect and finish
     * buttons; nothing here reverses it.
     */
    public void showTimeout() {
        titleView.setText(R.string.str_pk_timeout);
        timeView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        timeoutLayout.setVisibility(View.VISIBLE);
    }

    public void setListener(OnWaitingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pk_waiting_cancel) {
            cancelWaiting();
        } else if (id == R.id.tv_pk_waiting_reselect) {
            // The dialog closes before the listener runs; an invite hands back its own values, so
            // fireDuration 300 and pkMode 1 give onReselect(300, 1), while a match gives (0, -1).
            dismiss();
            if (listener != null) {
                // A match has no duration or mode, so it goes back to choosing them.
                listener.onReselect(invitePkBean != null ? invitePkBean.fireDuration : 0,
                        invitePkBean != null ? invitePkBean.pkMode : -1);
            }
        } else if (id == R.id.tv_pk_waiting_finish) {
            dismiss();
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    private void cancelWaiting() {
        RoomPkAo pkAo = new RoomPkAo();
        pkAo.userId = UserInfoUtils2.getUserIdString();
        pkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        // One callback serves both cancel calls: success closes the dialog and then calls
        // onCancel, while failure shows the error and leaves the dialog open.
        RetrofitCallback<Object> callback = new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                ToastUtils.show(error);
            }
        };
        // An invite is cancelled by its id; a match needs only the user and room ids.
        if (invitePkBean != null) {
            pkAo.inviteId = invitePkBean.inviteId;
            RoomPkApi.cancelInvite(pkAo, callback);
        } else {
            RoomPkApi.cancelPkMatch(pkAo, callback);
        }
    }

    /**
     * onReselect receives the duration and mode to choose again with; onCancel follows a
     * successful cancel and onFinish follows the finish button.
     */
    public interface OnWaitingListener {
        void onCancel();

        void onReselect(long pkTime, int pkMode);

        void onFinish();
    }
}
