/*
 * Shows a two-player PK contest in a dialog. The first two users of a PkInfoMessage fill the left
 * and right sides with avatars, names and a shared tally bar. A tap on either side casts a vote
 * through RoomServiceProxy on channel 0, or on any other channel hands that user to the listener
 * for sending coins. onCreate binds views, click handlers and the initial message, in that order,
 * and later messages arrive through updatePkInfo, which refreshes the tally and the per-state
 * layout. The hasVoted and isVoting flags are shared between updateViewState and vote, and they
 * block a vote request once a vote is known or while one is pending.
 */
package com.obnotro.app.room.pk;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.res.R;
import app.util.ImageLoader;
import app.util.ThreadUtils;

import app.state.UserInfoStore;

import com.belrivex.tami.message.pojo.PkInfoMessage;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

public class PKDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = PKDialog.class.getSimpleName();

    /**
     * Callbacks to the host. sendCoins gets the tapped side's user on channels other than 0,
     * onDismissed receives forceDismissed at dismissal time, and onShown fires after a successful
     * show.
     */
    public static interface OnPkEventListener {
        void sendCoins(PkInfoMessage.UsersBean userBean);

        void onDismissed(boolean forceDismissed);

        void onShown();
    }

    private ImageView leftAvatar;
    private ImageView rightAvatar;
    private PkVoteView voteView;

    private PkView leftPkView;
    private PkView rightPkView;
    private TextView titleView;
    private TextView ruleView;
    private ImageView scaleButton;

    private TextView leftNameView;
    private TextView leftVoteView;
    private TextView leftSendView;
    private ImageView leftResultImage;

    private TextView rightNameView;
    private TextView rightVoteView;
    private TextView rightSendView;
    private ImageView rightResultImage;

    private PkInfoMessage pkInfo;

    private PkInfoMessage.UsersBean leftUser;
    private PkInfoMessage.UsersBean rightUser;

    private CountDownTimer countDownTimer;
    /**
     * Set when the contest reaches state 1 or a vote fails with error 3015067. The dismiss
     * listener installed by setPkListener passes it to onDismissed.
     */
    public boolean forceDismissed;
    /**
     * Set only by the (Context, PkInfoMessage) constructor and used for strings and toasts.
     * scheduleAutoDismiss dismisses only when it is an Activity that is not finishing.
     */
    private Context context;
    /**
     * Becomes true when the message names a voter or a vote request returns a body. Nothing here
     * resets it, so vote() refuses further requests for the rest of this dialog's life.
     */
    private boolean hasVoted;
    /**
     * Prevents overlapping requests: it is set before votePkGame is called and cleared in the
     * callback's onFinish.
     */
    private boolean isVoting;
    private OnPkEventListener pkListener;

    /**
     * Delegates to the style constructor with the dialog background style, then keeps the context
     * and the initial message. Views are not bound until onCreate.
     */
    public PKDialog(@NonNull Context context, PkInfoMessage pkinfo) {
        this(context, R.style.a_lucky_coins_bg);
        this.context = context;
        this.pkInfo = pkinfo;
    }

    /**
     * Sets the tips animation on the window's attributes object. The width and height are set
     * later, in show().
     */
    public PKDialog(Context context, int resId) {
        super(context, resId);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.app_custom_dialog_tips_anim;
        }
    }

    public long getPkId() {
        // Returns -1 when no message is held.
        return pkInfo != null ? pkInfo.getPkId() : -1;
    }

    public boolean isNotStarted() {
        // A missing message counts as not started, the same as state 0.
        if (pkInfo == null || pkInfo.getState() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Also installs a dismiss listener that captures this listener and reads forceDismissed only
     * when the dismissal happens, so a flag set just before dismiss() is the value the host
     * receives. Calling this again replaces both the listener and the dismiss listener.
     */
    public void setPkListener(final OnPkEventListener listener) {
        this.pkListener = listener;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissed(forceDismissed);
                }
            }
        });
    }

    /**
     * Replaces the held message even with null, and a null message leaves the views as they were.
     * With at least two users, it rebinds left and right to the first two entries, pushes both
     * poll counts to the tally and reapplies the state layout. Message type 3109 also shows the
     * dialog. Unlike bindPkInfo, it reloads neither avatars nor names, and it uses bound views, so
     * onCreate must have run first.
     */
    public void updatePkInfo(PkInfoMessage bean) {
        pkInfo = bean;
        if (pkInfo == null) {
            return;
        }
        List<PkInfoMessage.UsersBean> list = pkInfo.getUsers();
        if (list != null && list.size() >= 2) {
            leftUser = list.get(0);
            rightUser = list.get(1);
            voteView.setPkVoteNum(leftUser.getPoll(), rightUser.getPoll());
            updateViewState();
            if (pkInfo.getMsgType() == 3109) {
                show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The close button dismisses even when there is no message. Side taps go to vote() on
        // channel 0; on any other channel they forward that side's user to sendCoins.
        int id = view.getId();
        if (id == R.id.pk_dialog_view_scale) {
            dismiss();
        } else if (pkInfo == null) {
            return;
        } else if (id == R.id.pkview_left) {
            if (pkInfo.getChannel() == 0) {
                vote(leftUser);
            } else {
                if (pkListener != null) {
                    pkListener.sendCoins(leftUser);
                }
            }
        } else if (id == R.id.pkview_right) {
            if (pkInfo.getChannel() == 0) {
                vote(rightUser);
            } else {
                if (pkListener != null) {
                    pkListener.sendCoins(rightUser);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before the other two steps, because both of them use the views it
        // looks up. Touches outside the dialog do not close it.
        setContentView(R.layout.pk_dialog_layout);
        setCanceledOnTouchOutside(false);
        bindViews();
        bindClickListeners();
        bindPkInfo();
    }

    /**
     * A repeat call while the dialog is showing is ignored. After super.show() the window is sized
     * to 95% of the screen width (1080 px gives 1026) with wrap-content height. onShown fires only
     * if showing succeeds, and any exception is printed and swallowed.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        try {
            super.show();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.95);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            if (pkListener != null) {
                pkListener.onShown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Closes the dialog 5 seconds after the PK has ended.
    private void scheduleAutoDismiss() {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dismiss is skipped when context is null, is not an Activity, or is
                // finishing, and the dialog then stays up.
                if (context != null &&
                        context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        dismiss();
                    }
                }
            }
        }, 5000);
    }

    /**
     * Fills both sides from the first two users. With a null message or fewer than two users, the
     * views keep their layout defaults and no countdown starts. Each side's head image is loaded
     * into both its PkView and its avatar, and a null nickname shows as empty text.
     */
    private void bindPkInfo() {
        if (pkInfo == null) {
            return;
        }
        List<PkInfoMessage.UsersBean> list = pkInfo.getUsers();
        if (list == null || list.size() < 2) {
            return;
        }

        leftUser = list.get(0);
        rightUser = list.get(1);

        ImageLoader.loadUrl(leftPkView, leftUser.getHeadImg());
        ImageLoader.loadUrl(rightPkView, rightUser.getHeadImg());

        ImageLoader.loadUrl(leftAvatar, leftUser.getHeadImg());
        ImageLoader.loadUrl(rightAvatar, rightUser.getHeadImg());

        leftNameView.setText(leftUser.getNickname() != null ? leftUser.getNickname() : "");
        rightNameView.setText(rightUser.getNickname() != null ? rightUser.getNickname() : "");

        voteView.setPkVoteNum(leftUser.getPoll(), rightUser.getPoll());

        // Channel 0 shows the votes rule text; any other channel shows the coins rule text.
        ruleView.setText(pkInfo.getChannel() == 0 ? context.getString(R.string.str_pk_rule_number_of_votes) : context.getString(R.string.str_pk_rule_number_of_coins));
        startCountdown(pkInfo.getRemainTime());
        updateViewState();
    }

    private void bindClickListeners() {
        scaleButton.setOnClickListener(this);
        leftPkView.setOnClickListener(this);
        rightPkView.setOnClickListener(this);
    }


    private void bindViews() {
        leftPkView = (PkView) findViewById(R.id.pkview_left);
        rightPkView = (PkView) findViewById(R.id.pkview_right);
        voteView = (PkVoteView) findViewById(R.id.pk_vote_view);
        titleView = (TextView) findViewById(R.id.pk_dialog_view_title);
        ruleView = (TextView) findViewById(R.id.pk_dialog_view_rule);
        scaleButton = (ImageView) findViewById(R.id.pk_dialog_view_scale);
        leftNameView = (TextView) findViewById(R.id.pk_dialog_view_left_name);
        leftVoteView = (TextView) findViewById(R.id.pk_dialog_view_left_vote);
        leftSendView = (TextView) findViewById(R.id.pk_dialog_view_left_send);
        leftResultImage = (ImageView) findViewById(R.id.pk_dialog_left_result);
        rightNameView = (TextView) findViewById(R.id.pk_dialog_view_right_name);
        rightVoteView = (TextView) findViewById(R.id.pk_dialog_view_right_vote);
        rightSendView = (TextView) findViewById(R.id.pk_dialog_view_right_send);
        rightResultImage = (ImageView) findViewById(R.id.pk_dialog_right_result);
        leftAvatar = (ImageView) findViewById(R.id.pk_dialog_view_im_left);
        rightAvatar = (ImageView) findViewById(R.id.pk_dialog_view_im_right);
    }

    // duration is given in seconds
    private void startCountdown(long duration) {
        // Zero or negative durations start nothing. A remaining time of 30 gives a 30000 ms timer
        // that ticks every 1000 ms.
        if (duration <= 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
            }
        };
        countDownTimer.start();
    }


    /**
     * Expects pkInfo and both users to be set, which both callers check first. States other than 0
     * and 1 change nothing.
     */
    private void updateViewState() {
        int channel = pkInfo.getChannel();

        if (pkInfo.getState() == 0) {
            leftResultImage.setVisibility(View.GONE);
            rightResultImage.setVisibility(View.GONE);
            if (channel == 0) {
                leftSendView.setVisibility(View.GONE);
                rightSendView.setVisibility(View.GONE);
                leftVoteView.setVisibility(View.VISIBLE);
                rightVoteView.setVisibility(View.VISIBLE);
                PkInfoMessage.VoterBean voterBean = pkInfo.getVoter();
                // When the message names a voter, the side whose user id matches is marked voted
                // and the other side's button is greyed. A voter id that matches neither user is
                // treated as the right side.
                if (voterBean != null) {
                    hasVoted = true;
                    if (TextUtils.equals(voterBean.getUserId(), leftUser.getUserId())) {
                        leftVoteView.setText(context.getString(R.string.str_voted));
                        rightVoteView.setBackgroundResource(R.drawable.shape_15r_b2b2b2);
                    } else {
                        rightVoteView.setText(context.getString(R.string.str_voted));
                        leftVoteView.setBackgroundResource(R.drawable.shape_15r_b2b2b2);
                    }
                }
            } else {
                leftVoteView.setVisibility(View.GONE);
                rightVoteView.setVisibility(View.GONE);
                leftSendView.setVisibility(View.VISIBLE);
                rightSendView.setVisibility(View.VISIBLE);
            }
        } else if (pkInfo.getState() == 1) {
            // Set before the delayed dismiss, so the dismiss listener reports that dismissal as
            // forced.
            forceDismissed = true;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            scheduleAutoDismiss();
            leftSendView.setVisibility(View.GONE);
            rightSendView.setVisibility(View.GONE);
            leftVoteView.setVisibility(View.GONE);
            rightVoteView.setVisibility(View.GONE);
            leftResultImage.setVisibility(View.VISIBLE);
            rightResultImage.setVisibility(View.VISIBLE);
            // For each side, states 1, 2 and 3 select the win, lose and draw images. Any other
            // value leaves the image as laid out.
            switch (leftUser.getState()) {
                case 1:
                    leftResultImage.setImageResource(R.drawable.pk_win);
                    break;
                case 2:
                    leftResultImage.setImageResource(R.drawable.pk_lose);
                    break;
                case 3:
                    leftResultImage.setImageResource(R.drawable.pk_draw);
                    break;
            }

            switch (rightUser.getState()) {
                case 1:
                    rightResultImage.setImageResource(R.drawable.pk_win);
                    break;
                case 2:
                    rightResultImage.setImageResource(R.drawable.pk_lose);
                    break;
                case 3:
                    rightResultImage.setImageResource(R.drawable.pk_draw);
                    break;
            }
        }
    }

    /**
     * Does nothing when there is no message, after a vote, or while a request is pending. The
     * request carries the pk id, the current user's id string and the target user.
     */
    private void vote(final PkInfoMessage.UsersBean user) {

        if (pkInfo == null) {
            return;
        }


        if (hasVoted || isVoting) {
            return;
        }


        VotePkGameAo req = new VotePkGameAo();
        req.pkId = pkInfo.getPkId();
        req.userId = UserInfoStore.getUserIdString();
        req.targetUser = user;
        // Set before the request, so a second tap during the network call is rejected. The
        // callback's onFinish clears it.
        isVoting = true;
        RoomServiceProxy.votePkGame(req, new RetrofitCallback<PkInfoMessage>() {
            @Override
            public void onSuccess(PkInfoMessage pkInfoBean) {

                // With a null body, hasVoted stays false and the views are left unchanged.
                if (pkInfoBean != null) {
                    hasVoted = true;
                    // Matches the voted side by user id, marking it the same way updateViewState
                    // does for a voter.
                    if (user.getUserId().equals(leftUser.getUserId())) {
                        leftVoteView.setText(context.getString(R.string.str_voted));
                        rightVoteView.setBackgroundResource(R.drawable.shape_15r_b2b2b2);
                    } else {
                        rightVoteView.setText(context.getString(R.string.str_voted));
                        leftVoteView.setBackgroundResource(R.drawable.shape_15r_b2b2b2);
                    }
                }

            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                // Error 3015067 also force-dismisses the dialog. Every error shows the server
                // message as a toast.
                if (errCode == 3015067) {
                    forceDismissed = true;
                    dismiss();
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isVoting = false;
            }
        });
    }
}
