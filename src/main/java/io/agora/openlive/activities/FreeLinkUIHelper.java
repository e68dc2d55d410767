/*
 * Runs the free-call screen of a one-to-one video link. showLinkView reveals the link panel and
 * binds the accept, decline, hang-up, help and gift buttons. showFreeTimeUi starts two
 * handler-driven timers on the main looper: a progress bar that advances one step every 600 ms,
 * and a per-second countdown. At 30, 10 and 0 seconds left, a user with fewer than 200 gold is
 * shown escalating dialogs and a recharge reminder is sent to the server; at 0 the channel is also
 * left. stopTimers clears every pending message and delayed runnable.
 */
package io.agora.openlive.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.gift.IGiftService;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.user.UserInfoUtils2;
import app.analytics.events.UserBehaviorTracker;
import app.service.ServiceLocator;

import live.call.core.R;
import app.api.LiveRoomApiClient;
import app.chat.dialog.CountdownDialog;
import app.chat.dialog.HelperDialog;
import app.chat.dialog.ChatHeadDialog;
import live.call.core.callback.LinkResultListener;

import io.agora.openlive.data.HuntCallRechargeRemindAo;
import io.agora.openlive.helper.LinkNetWorkHelper;
import io.agora.openlive.service.IArgoraServiceImp;
import io.agora.openlive.ui.RoundnessProgressBar;

/**
 * 免费通话UI管理类
 */
public class FreeLinkUIHelper {

    /**
     * Message code for one progress-bar step; each step queues the next until the bar reaches 100.
     */
    private static final int PROGRESS_MSG = 0x0110;
    /**
     * Message code for one countdown tick; each tick queues the next until countdown reaches 0.
     */
    private static final int COUNTDOWN_MSG = 0x0120;
    public LiveActivityUIHelper liveActivityHelper;
    public final View parentView;
    public View acceptButton;
    public View declineButton;
    public RoundnessProgressBar progressBar;
    public HelperDialog helpDialog;
    public CountdownDialog rechargeDialog;
    public TextView countdownText;
    /**
     * Read once when the helper is constructed. All remind requests use these fields as the
     * current user.
     */
    public UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
    private Activity activity;
    /**
     * Seconds left in the free period, lowered only by the COUNTDOWN_MSG tick; startCountdown
     * resets the progress bar but not this value.
     */
    private int countdown = 60;

    public FreeLinkUIHelper(Activity activity, LiveActivityUIHelper mLiveActivityUIHelper) {
        this.liveActivityHelper = mLiveActivityUIHelper;
        this.activity = activity;
        this.parentView = activity.findViewById(R.id.view_freelinkparent);
    }

    /**
     * Both timers and the 8-second hint runnable share this handler, so one
     * removeCallbacksAndMessages(null) in stopTimers cancels all of them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_MSG:
                    int progress = progressBar.getProgress();
                    progressBar.setProgress(progress);
                    progressBar.setProgress(progress + 1);
                    // The bar climbs one point per 600 ms, so going from 0 to 100 takes about 100
                    // × 0.6 s = 60 s, close to the 60-second countdown.
                    if (progressBar.getProgress() <100) {
                        handler.sendEmptyMessageDelayed(PROGRESS_MSG, 600);
                    }
                    break;
                case COUNTDOWN_MSG:
                    // startCountdown sends the first tick with no delay, so the text shows 59s at
                    // once and reaches 0s about 59 seconds later.
                    countdown --;
                    countdownText.setText(countdown +"s");
                    if(countdown>0){
                        handler.sendEmptyMessageDelayed(COUNTDOWN_MSG,1000);
                    }else {
                        // Any positive balance hides the free-time overlay when the countdown
                        // ends. A user holding 1 to 199 gold also falls into the under-200 branch
                        // of handleCountdownThreshold at 0.
                        if (UserInfoUtils2.getGold()>0){
                            activity.findViewById(R.id.iv_freetime_bg).setVisibility(View.GONE);
                            progressBar = activity.findViewById(R.id.rounProgressBar);
                            progressBar.setVisibility(View.GONE);
                            countdownText = activity.findViewById(R.id.tv_countdowntime);
                            countdownText.setVisibility(View.GONE);
                            activity.findViewById(R.id.tv_free_time).setVisibility(View.GONE);
                        }
                    }
                    // Runs after every tick, including the last one, so each of the checks at 30,
                    // 10 and 0 fires on exactly one tick.
                    handleCountdownThreshold();
                    break;
            }
        }
    };

    private void showConnectedControls() {
        acceptButton.setVisibility(View.GONE);
        declineButton.setVisibility(View.GONE);
        activity.findViewById(R.id.tv_free_accpet).setVisibility(View.GONE);
        activity.findViewById(R.id.tv_free_decline).setVisibility(View.GONE);
        activity.findViewById(R.id.iv_helpmygirl).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.free_bottom_cut).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.iv_free_gift).setVisibility(View.VISIBLE);
    }

    /**
     * Each threshold acts only when the balance is under 200 gold, and each sends the same
     * recharge reminder built from the other user's ids and the current user's ids. The dialogs
     * escalate: the help dialog at 30, which is replaced by the countdown dialog at 10, and at 0
     * both are closed, the channel is left and the chat-head dialog is shown.
     */
    private void handleCountdownThreshold() {
        if (countdown == 30 ) {
            if (UserInfoUtils2.getGold() < 200) {
                // The help dialog is created once and reused, so the help button and this
                // threshold share a single instance.
                if (helpDialog==null) {
                    helpDialog = new HelperDialog(activity,liveActivityHelper.getOtherUserInfo().headImg);
                }
                if (!helpDialog.isShowing()) {
                    helpDialog.show();
                }
                HuntCallRechargeRemindAo remindAo = new HuntCallRechargeRemindAo();
                remindAo.anchorAppId = liveActivityHelper.otherUserInfo.appId;
                remindAo.anchorUid = String.valueOf(liveActivityHelper.otherUserInfo.id);
                remindAo.anchorUserId = liveActivityHelper.otherUserInfo.userId;
                remindAo.userAppId = userInfo.appId;
                remindAo.userUserId = userInfo.userId;
                LiveRoomApiClient.huntCallRechargeRemind(remindAo, new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                    }
                });
            }
        }

        if (countdown == 10 ) {
            if (UserInfoUtils2.getGold() < 200) {
                if (helpDialog!=null && helpDialog.isShowing()){
                    helpDialog.dismiss();
                }
                // A new countdown dialog is built here each time; the field keeps it so the check
                // at 0 can dismiss it.
                rechargeDialog= new CountdownDialog(activity,liveActivityHelper.getOtherUserInfo().headImg);
                rechargeDialog.show();

                HuntCallRechargeRemindAo remindAo = new HuntCallRechargeRemindAo();
                remindAo.anchorAppId = liveActivityHelper.otherUserInfo.appId;
                remindAo.anchorUid = String.valueOf(liveActivityHelper.otherUserInfo.id);
                remindAo.anchorUserId = liveActivityHelper.otherUserInfo.userId;
                remindAo.userAppId = userInfo.appId;
                remindAo.userUserId = userInfo.userId;
                LiveRoomApiClient.huntCallRechargeRemind(remindAo, new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                    }
                });
            }
        }

        if (countdown == 0) {
            if (UserInfoUtils2.getGold() < 200) {
                if (helpDialog!=null && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                }
                if ( rechargeDialog!=null && rechargeDialog.isShowing()) {
                    rechargeDialog.dismiss();
                }
                ((IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class)).rtcEngine().leaveChannel();

                final ChatHeadDialog chatHeadDialog = new ChatHeadDialog(activity,liveActivityHelper.getOtherUserInfo().headImg);
                chatHeadDialog.show();
                chatHeadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });

                HuntCallRechargeRemindAo remindAo = new HuntCallRechargeRemindAo();
                remindAo.anchorAppId = liveActivityHelper.otherUserInfo.appId;
                remindAo.anchorUid = String.valueOf(liveActivityHelper.otherUserInfo.id);
                remindAo.anchorUserId = liveActivityHelper.otherUserInfo.userId;
                remindAo.userAppId = userInfo.appId;
                remindAo.userUserId = userInfo.userId;
                LiveRoomApiClient.huntCallRechargeRemind(remindAo, new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                    }
                });
            }
        }
    }

    /**
     * Called from showLinkView, so each call looks the buttons up again and replaces their
     * listeners.
     */
    private void setupClickListeners() {
        acceptButton = parentView.findViewById(R.id.iv_free_accpet);
        declineButton = parentView.findViewById(R.id.iv_decline);

        // 同意通话请求
        acceptButton.setOnClickListener(v -> {
            // With no peer info, the accept tap does nothing.
            if (liveActivityHelper != null && liveActivityHelper.otherUserInfo != null) {
                LinkNetWorkHelper.acceptLink(liveActivityHelper.otherUserInfo.userId,
                        liveActivityHelper.otherUserInfo.appId, new LinkResultListener() {
                            @Override
                            public void onLinkResult(String token, String channelName, String liveId) {
                                // The token, channel name and live id from the server are passed
                                // on to the activity helper, which uses them to join the channel.
                                liveActivityHelper.postChannelEvent(token, channelName, liveId);
                            }
                        });
                // The controls switch to the connected layout right after the accept request is
                // sent, without waiting for its result.
                showConnectedControls();
            }
        });

        // 帮我主播
        parentView.findViewById(R.id.iv_helpmygirl).setOnClickListener(v -> {

                // This listener reads otherUserInfo with no null check, unlike accept and decline.
                HuntCallRechargeRemindAo remindAo = new HuntCallRechargeRemindAo();
                remindAo.anchorAppId = liveActivityHelper.otherUserInfo.appId;
                remindAo.anchorUid = String.valueOf(liveActivityHelper.otherUserInfo.id);
                remindAo.anchorUserId = liveActivityHelper.otherUserInfo.userId;
                remindAo.userAppId = userInfo.appId;
                remindAo.userUserId = userInfo.userId;
                LiveRoomApiClient.huntCallRechargeRemind(remindAo, new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                    }
                });
            if (helpDialog==null){
                helpDialog = new HelperDialog(activity,liveActivityHelper.getOtherUserInfo().headImg);
            }
            helpDialog.show();
        });

        // 拒绝通话请求
        declineButton.setOnClickListener(v -> {
            if (liveActivityHelper != null && liveActivityHelper.otherUserInfo != null) {
                // The reason "click" is sent with the refusal, and a local "rejected" link message
                // is then added to the IM conversation before the screen closes.
                LinkNetWorkHelper.refuseLinkRequest(liveActivityHelper.otherUserInfo.userId,
                        liveActivityHelper.otherUserInfo.appId, "click");
                ServiceLocator.getService(IRongIMService.class).insertLinkMessage(false,liveActivityHelper.otherVsId,AppContext.getContext().getString(R.
                        string.tami_rejected));
                // The screen closes whether or not peer info exists; the network call and the
                // message happen only when it does.
                activity.finish();
            }else {
                activity.finish();
            }
        });

        // 挂断
        activity.findViewById(R.id.free_bottom_cut).setOnClickListener(v -> {
            UserInfoBean otherUserInfo = liveActivityHelper.otherUserInfo;
            if (otherUserInfo != null) {
                // Hanging up cancels the link request on the server, then closes the screen.
                LinkNetWorkHelper.cancelLinkRequest(otherUserInfo.userId, otherUserInfo.appId);
                activity.finish();
            }else {
                activity.finish();
            }
        });

        // 礼物
        activity.findViewById(R.id.iv_free_gift).setOnClickListener(v -> {
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_videocall_gift_click", null);
            IGiftService service = ServiceLocator.getService(IGiftService.class);
            UserInfoBean otherUserInfo = liveActivityHelper.otherUserInfo;
            // The gift panel gets the peer's nickname, user id, app id and numeric id as a string,
            // with "videocall" as the source.
            service.showGiftView(otherUserInfo.nickname, otherUserInfo.userId, otherUserInfo.appId, String.valueOf(otherUserInfo.id), "videocall", "");

        });
    }

    /**
     * Clears every message and runnable on the handler: both timer chains and the pending tv_dear
     * hide.
     */
    public void stopTimers() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Looks the free-time views up again and stores the bar and text in their fields, which
     * startCountdown and the countdown handler need.
     */
    public void showFreeTimeUi() {
        activity.findViewById(R.id.iv_freetime_bg).setVisibility(View.VISIBLE);
        progressBar = activity.findViewById(R.id.rounProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        countdownText = activity.findViewById(R.id.tv_countdowntime);
        countdownText.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tv_free_time).setVisibility(View.VISIBLE);
        startCountdown();

        activity.findViewById(R.id.tv_dear).setVisibility(View.VISIBLE);
        // Hides the greeting 8000 ms later unless stopTimers runs first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.tv_dear).setVisibility(View.GONE);
            }
        }, 8000);
    }

    /**
     * Must run before showFreeTimeUi's timers can use the buttons, since setupClickListeners is
     * what assigns acceptButton and declineButton.
     */
    public void showLinkView() {
        parentView.setVisibility(View.VISIBLE);
        liveActivityHelper.hideNormalBottom();
        setupClickListeners();
    }

    /**
     * progressBar must already be set, which showFreeTimeUi does. Each call starts another pair of
     * timer chains on the handler.
     */
    public void startCountdown() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        handler.sendEmptyMessage(PROGRESS_MSG);
        handler.sendEmptyMessage(COUNTDOWN_MSG);
    }
}
