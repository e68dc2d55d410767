/*
 * FrameLayout that inflates its own layout, starts a 30-second auto-close on construction and
 * routes its three buttons through one onClick. The close button and the auto-close both end in
 * listener.close. For a guide invite, accept calls startMatch and refuse closes; for a real
 * invite, either button calls reply. Both server calls report back through OnPkInviteListener.
 * setRoomPkInviteMsg must come before any tap, since onClick reads inviteMsg, and release removes
 * the pending auto-close and drops the listener.
 */
package com.obnotro.app.room.rook_pk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.RoomPkInviteMsg;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.rook_pk.bean.RoomPkMatchBean;
import com.obnotro.app.room.room.RoomManager;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import app.room.pk.api.RoomPkApi;
import app.ui2.R;
import app.user.UserInfoUtils2;

/**
 * Bar at the bottom of the room telling the owner of a PK invite. A real invite is answered
 * (agree / refuse); a guide invite starts a random match. It closes itself after 30 s.
 */
public class RoomPkInviteView extends FrameLayout implements View.OnClickListener {

    private static final long SHOW_TIME = 30 * 1000L;

    private TextView contentView;
    private RoomPkInviteMsg inviteMsg;
    private OnPkInviteListener listener;
    /**
     * Only asks the listener to close, so removing the view is the listener's job; with no
     * listener it does nothing.
     */
    private final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.close();
            }
        }
    };

    public RoomPkInviteView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.room_pk_invite_view, this);
        contentView = findViewById(R.id.tv_pk_invite_content);
        findViewById(R.id.tv_pk_invite_accept).setOnClickListener(this);
        findViewById(R.id.tv_pk_invite_refuse).setOnClickListener(this);
        findViewById(R.id.iv_pk_invite_close).setOnClickListener(this);
        // The 30-second count starts at construction, not when the view becomes visible.
        postDelayed(autoClose, SHOW_TIME);
    }

    public void setRoomPkInviteMsg(RoomPkInviteMsg roomPkInviteMsg) {
        inviteMsg = roomPkInviteMsg;
        contentView.setText(roomPkInviteMsg.isGuideInvite() ? R.string.str_pk_guide_invite : R.string.str_pk_invite_you);
    }

    public void setOnPkInviteListener(OnPkInviteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pk_invite_close) {
            // The close button reuses autoClose, so manual and timed closing take the same path.
            autoClose.run();
        } else if (inviteMsg.isGuideInvite()) {
            if (id == R.id.tv_pk_invite_accept) {
                startMatch();
            } else {
                autoClose.run();
            }
        } else {
            reply(id == R.id.tv_pk_invite_accept);
        }
    }

    private void startMatch() {
        RoomPkAo pkAo = new RoomPkAo();
        pkAo.userId = UserInfoUtils2.getUserIdString();
        pkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        RoomPkApi.initPkMatch(pkAo, new RetrofitCallback<RoomPkMatchBean>() {
            @Override
            public void onSuccess(RoomPkMatchBean roomPkMatchBean) {
                // A null body is ignored, and the bar then stays until it is closed or times out.
                if (listener != null && roomPkMatchBean != null) {
                    listener.onMatched(roomPkMatchBean);
                }
            }

            @Override
            public void onError(int code, String error) {
                // A failed match only shows the error; the bar stays open until closed or timed
                // out.
                super.onError(code, error);
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Answers the invite: state 1 agrees, 2 refuses. An agreed PK's info is posted like the
     * socket's, so the room shows the PK at once.
     */
    private void reply(final boolean agree) {
        RoomPkAo pkAo = new RoomPkAo();
        pkAo.userId = UserInfoUtils2.getUserIdString();
        pkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        pkAo.inviteId = (long) inviteMsg.inviteId;
        pkAo.state = agree ? 1 : 2;
        RoomPkApi.invitePkHandle(pkAo, new RetrofitCallback<RoomPkInfoMsg>() {
            @Override
            public void onSuccess(RoomPkInfoMsg roomPkInfoMsg) {
                if (agree && roomPkInfoMsg != null) {
                    // Only an agreed reply is posted, stamped with the device clock at the moment
                    // the reply arrived.
                    roomPkInfoMsg.startLocalTime = System.currentTimeMillis();
                    EventBus.getDefault().post(roomPkInfoMsg);
                }
                // onReply fires after a successful answer for both agree and refuse.
                if (listener != null) {
                    listener.onReply(agree);
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                ToastUtils.show(error);
                // Unlike a failed match, a failed answer also closes the bar.
                autoClose.run();
            }
        });
    }

    /**
     * Once the listener is null, replies to requests still in flight skip their listener calls,
     * though an agreed reply still posts its PK info.
     */
    public void release() {
        removeCallbacks(autoClose);
        listener = null;
    }

    public interface OnPkInviteListener {
        void onMatched(@NonNull RoomPkMatchBean matchBean);

        void onReply(boolean agree);

        void close();
    }
}
