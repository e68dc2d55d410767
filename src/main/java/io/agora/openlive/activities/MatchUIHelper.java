/*
 * Runs the random-match flow of a live activity: resetMatchUi shows the searching screen and, 2 s
 * later, calls requestMatch, which asks the server for an anchor and retries every 3 s on
 * transient failures. A result with a video address is played through startMatchedLink, and
 * startLinkSession plus beginLink then open the mutual-like panel with its countdown, progress
 * ring and timed like animations. A result with a channel name becomes a join request to the
 * activity instead. Like taps go through bindLikeButtons to gold and VIP checks, then to
 * requestFainLink, tryCallRobot or showLikeSuccess, and leaveLink ends a session and returns to
 * searching. Each kind of delayed task lives on its own Handler so it can be cancelled on its own,
 * and flags such as linkActive, fainLinkPending, matching and bothLiked carry state between these
 * steps.
 */
package io.agora.openlive.activities;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.db.DBService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import com.ixdenex.live.player.base.VideoPlayer;
import app.common.SpUtils;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.effect.SvgaHelper;
import app.prefs.PrefKeys;
import app.tami.ui.SpacingItemDecoration;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.fans.callbacks.RefreshCallback;
import app.service.ServiceLocator;

import feature.live.app.R;
import feature.live.app.adapter.MessageAdapter;
import feature.live.app.anim.NumberAnimator;
import app.api.LiveRoomApiClient;
import feature.live.app.dialog.MatchFailedDialog;
import app.chat.dialog.MatchWaitDialog;

import io.agora.openlive.data.AppCallBackAo;
import io.agora.openlive.data.FainLinkAo;
import io.agora.openlive.data.LinkPriceResult;
import io.agora.openlive.data.LinkRequestAo;
import io.agora.openlive.data.MatchAnchorBean;
import com.belrivex.tami.tami.mine.data.TamiAppEventInformAo;
import io.agora.openlive.data.TextBean;
import com.belrivex.tami.common.user.VsUserAo;
import io.agora.openlive.service.IArgoraServiceImp;
import io.agora.openlive.ui.RoundnessProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MatchUIHelper {

    /**
     * Message codes for tickHandler. PROGRESS_MSG advances the like progress ring by one step, and
     * COUNTDOWN_MSG takes one second off the countdown label.
     */
    private static final int PROGRESS_MSG = 0x110;
    private static final int COUNTDOWN_MSG = 0x120;

    /**
     * Owning activity. Every view lookup goes through it, and most network callbacks check
     * isFinishing or isDestroyed on it before they touch views.
     */
    public LiveActivity liveActivity;
    /**
     * Root of the searching screen. The constructor gives it an empty click listener, so taps on
     * it are consumed instead of reaching the views underneath.
     */
    public View matchParentView;
    /**
     * Looked up in resetMatchUi and animated by NumberAnimator through searchHandler.
     * cancelCallbacks and resetMatchUi cancel its animation.
     */
    public TextView searchNumberView;
    /**
     * Assigned only in showSearchingUi when lineStatus is 0, so it stays null until that path has
     * run.
     */
    public TextView inLineNumberView;
    /**
     * Assigned in showBeforeLikeWait. beginLink clears its animation once the session starts.
     */
    public SimpleDraweeView cameraView;
    /**
     * Assigned together with beforePriceView in resetMatchUi, so both are null until a reset has
     * run. fetchLinkPrice and the VIP branch of showLikeSuccess write the per-minute price into
     * them.
     */
    public TextView priceView;
    public TextView beforePriceView;
    /**
     * Shown by requestMatch after more than five attempts. startLinkSession dismisses it when a
     * session begins.
     */
    public MatchFailedDialog matchDialog;
    /**
     * Latest match result, replaced on every successful requestMatch reply. startMatchedLink and
     * startMessageScroll read it, bindLikeButtons tests its video address, and the report button
     * reads it. startMessageScroll removes entries from its msgList as it shows them.
     */
    public MatchAnchorBean anchor;
    /**
     * Looked up in startLinkSession. startProgress does nothing while it is still null.
     */
    public RoundnessProgressBar likeProgressBar;
    public TextView countdownView;
    public LiveActivityUIHelper liveUiHelper;
    /**
     * Holds the delayed steps of the like animations. It is cleared by showLikeSuccess,
     * startLinkSession, cancelCallbacks and resetMatchUi.
     */
    public Handler likeHandler = new Handler();
    /**
     * Counts calls to requestMatch since the last resetMatchUi. The sixth call and every later one
     * take the failure-dialog path.
     */
    public int matchAttempts = 0;
    /**
     * Only the value 0 is tested, in showSearchingUi, where it makes that method show the in-line
     * panel and its number animation.
     */
    public int lineStatus = 0;
    /**
     * Channel name from the last channel-type match, set just before the join request.
     */
    public String channelName;

    /**
     * Holds pending requestMatch retries. requestMatch clears it first, so only one retry chain
     * can be waiting at a time.
     */
    private Handler matchHandler = new Handler();
    /**
     * Holds the 1 s retries of requestFainLink.
     */
    private Handler fainLinkHandler = new Handler();
    /**
     * Given to NumberAnimator to drive the searching and in-line number animations. Clearing it
     * stops those animations.
     */
    private Handler searchHandler = new Handler();
    /**
     * Holds only the 5 s auto-hide of the first-run guide.
     */
    private Handler guideHandler = new Handler();
    /**
     * Carries the chained posts that reveal anchor messages one by one.
     */
    private Handler messageHandler = new Handler();

    /**
     * Per-minute price from fetchLinkPrice. It starts at 0, so before a price arrives no gold
     * amount of 0 or more counts as below the price.
     */
    private long pricePerMin;
    /**
     * Set by showSearchingUi so its setup runs only once. Cleared on every successful match reply.
     * While it is true, requestMatch skips creating the failure dialog.
     */
    private boolean matching;
    /**
     * Set from the session map's "otherUid" in startLinkSession. leaveLink sends it in the hang-up
     * report and copies it into the activity's remoteUid.
     */
    private String otherUid;
    private HashMap<String, String> linkInfo;
    /**
     * Reset to false at each session start and set to true when beginLink's timed like from the
     * other side fires. showLikeSuccess uses it to choose between the both-liked and the one-sided
     * center animation.
     */
    private boolean bothLiked = false;
    /**
     * True from startLinkSession until leaveLink. While it is true, requestMatch returns at once;
     * while it is false, requestFainLink and its retries do nothing.
     */
    private boolean linkActive = false;

    /**
     * Used only for the delayed reveal of the "next" button. cancelCallbacks and resetMatchUi do
     * not clear this handler, so a reveal that is already posted still runs.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Allows only one fainLink request at a time. Retries and startLinkSession clear it, and after
     * a successful request it stays true until the next startLinkSession.
     */
    public boolean fainLinkPending = false;

    /**
     * Ends the current one-to-one session. It leaves the RTC channel, reports a hang-up event for
     * this channel and partner, and on either server reply reports call duration and goes back to
     * searching through resetMatchUi. The local panel is hidden right away, without waiting for
     * the reply.
     */
    public void leaveLink() {
        // Cleared first, so pending fainLink retries, which check this flag, stop resubmitting,
        // and requestMatch is allowed to run again.
        linkActive = false;
        ((IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class)).rtcEngine().leaveChannel();
        // 1v1挂断通话的回调
        UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        // The report carries the user's own id, the activity's channel name when it is non-empty,
        // and the partner uid saved by startLinkSession.
        AppCallBackAo appCallBackAo = new AppCallBackAo();
        appCallBackAo.userId = userInfo.userId;
        if (!TextUtils.isEmpty(liveActivity.channelName)) {
            appCallBackAo.cname = liveActivity.channelName;
        }
        appCallBackAo.uid = otherUid;
        appCallBackAo.eventType = String.valueOf(2);
        LiveRoomApiClient.appCallBackOneToOne(appCallBackAo, new RetrofitCallback<Object>() {
            @Override
            public void onError(int errcode, String message) {
                super.onError(errcode, message);
                // The duration report must run before resetMatchUi, because resetMatchUi sets
                // matchInfoMap to null. hasReportedCallDuration is cleared right before the call
                // on each reply path.
                if (liveActivity.matchInfoMap != null) {
                    liveActivity.hasReportedCallDuration = false;
                    liveActivity.reportCallDuration();
                }
                // Once the report has been sent, the reset is skipped if the activity is gone,
                // since resetMatchUi only works on its views.
                if (MatchUIHelper.this.liveActivity == null || MatchUIHelper.this.liveActivity.isDestroyed() || MatchUIHelper.this.liveActivity.isFinishing())
                    return;

                resetMatchUi();
            }

            // Same steps as the error path, so what the server answers does not change what
            // happens on screen.
            @Override
            public void onSuccess(Object data) {
                // 不区分通话结果
                if (liveActivity.matchInfoMap != null) {
                    liveActivity.hasReportedCallDuration = false;
                    liveActivity.reportCallDuration();
                }
                if (MatchUIHelper.this.liveActivity == null || MatchUIHelper.this.liveActivity.isDestroyed() || MatchUIHelper.this.liveActivity.isFinishing())
                    return;

                resetMatchUi();
            }
        });


        // These steps run at once, before any server reply: the join flags are cleared and the
        // like panel is hidden.
        liveActivity.isJoining = false;
        liveActivity.isJoinHandled = false;
        liveActivity.findViewById(R.id.parent_match_like).setVisibility(View.GONE);
        // Parsing and reformatting normalises the uid, so "0042" becomes "42". A non-numeric uid
        // throws, and remoteUid is then left unchanged.
        if (!TextUtils.isEmpty(otherUid)) {
            try {
                liveActivity.remoteUid = String.valueOf(Integer.parseInt(otherUid));
            } catch (Exception e) {
                // ignore
            }
        }
        // 金币不足时退出
        if (UserInfoUtils2.getGold() < RuntimeState.pageLimit && RuntimeState.unreadCount == 0) {
            // Runs only when gold is below RuntimeState.pageLimit and unreadCount is 0. For
            // example, gold 5 with a limit of 10 and a count of 0 finishes with result 101, while
            // the same gold with a count of 1 stays on the matching screen.
            liveActivity.isExitRequested = true;
            liveActivity.setResult(101);
            liveActivity.finish();
        }
    }

    /**
     * Caches the search root and chooses, once, between the gold bar and the non-VIP group from
     * VIP status at construction; later changes to VIP status are not reflected here. The top
     * close button marks the exit as requested before it finishes the activity.
     */
    public MatchUIHelper(final LiveActivity inst, LiveActivityUIHelper helper) {
        liveActivity = inst;
        liveUiHelper = helper;
        matchParentView = inst.findViewById(R.id.parent_match);
        matchParentView.setOnClickListener(view -> {
        });

        AppCompatActivity mActivity = inst;
        if (UserInfoUtils2.isVip()) {
            mActivity.findViewById(R.id.match_bottom_parent_gold).setVisibility(View.VISIBLE);
            mActivity.findViewById(R.id.match_group_notvip).setVisibility(View.GONE);
        } else {
            mActivity.findViewById(R.id.match_bottom_parent_gold).setVisibility(View.GONE);
            mActivity.findViewById(R.id.match_group_notvip).setVisibility(View.VISIBLE);
        }

        mActivity.findViewById(R.id.iv_top_close).setOnClickListener(view -> {
            inst.isExitRequested = true;
            inst.finish();
        });

    }

    /**
     * Asks the server for the linked user's per-minute price. On success, and only while the
     * activity is alive, it stores the value and writes it into up to three labels. Failures are
     * ignored and pricePerMin keeps its old value.
     */
    private void fetchLinkPrice(String appId, String userId) {
        LinkRequestAo linkRequestAo = new LinkRequestAo();
        linkRequestAo.appId = appId;
        linkRequestAo.userId = userId;
        LiveRoomApiClient.getLinkPrice(linkRequestAo, new RetrofitCallback<LinkPriceResult>() {
            @Override
            public void onSuccess(LinkPriceResult data) {
                if (liveActivity != null && !liveActivity.isFinishing() && !liveActivity.isDestroyed()) {
                    pricePerMin = data.price;
                    if (priceView != null) {
                        // For a price of 60, the search labels show "60 /min" and the match label
                        // shows "60/min", without a space.
                        priceView.setText(pricePerMin + " /min");
                        beforePriceView.setText(pricePerMin + " /min");
                    }

                    TextView matchPriceView = liveActivity.findViewById(R.id.match_tv_price);
                    if (matchPriceView != null) {
                        matchPriceView.setText(pricePerMin + "/min");
                    }
                }
            }
        });
    }

    // 通过vsId获取对应的机器人信息
    private void startRobotLink(final String vsId) {
        // Loads the profile for vsId. On success it records a robot link in the database first,
        // which is the count tryCallRobot checks, then finishes this activity and starts the robot
        // live with the profile's private video and head image. On failure nothing changes.
        VsUserAo vsUserAo = new VsUserAo();
        vsUserAo.vsId = vsId;
        LiveRoomApiClient.queryUserVsid(vsUserAo, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                ServiceLocator.getService(DBService.class).insertRobotLinkBean(vsId);
                liveActivity.isExitRequested = true;
                liveActivity.finish();
                ServiceLocator.getService(IArgoraService.class).startLiveFromRobot(AppContext.getContext(), vsId,
                        data.privateVideoUrl, data.headImg, false, "", "", "", false, false);
            }
        });
    }

    /**
     * Posts a "user_like_robot" app event with the user's own app and user ids. The extra field is
     * a JSON object built from the match map's "appId" and "otherUid". The reply is ignored.
     */
    private void sendRobotLikeEvent(HashMap<String, String> map) {
        RegisterBean register = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        UserInfoBean userInfo = register.userInfo;
        TamiAppEventInformAo appEventInformAo = new TamiAppEventInformAo();
        appEventInformAo.appId = userInfo.appId;
        appEventInformAo.userId = register.userInfo.userId;
        appEventInformAo.event = "user_like_robot";
        HashMap<String, String> extra = new HashMap<>();
        extra.put("robotAppId", map.get("appId"));
        extra.put("robotUid", map.get("otherUid"));
        appEventInformAo.extra = new Gson().toJson(extra);
        LiveRoomApiClient.appEventInform(appEventInformAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }
        });

    }

    /**
     * <p>对方喜欢你的提示动画</p>
     */
    private void showLikeYouAnimation() {
        // Needs the other user's info, because the banner text uses their nickname. Every delayed
        // step runs on likeHandler, so showLikeSuccess or a reset can cut the banner short.
        if (liveUiHelper.getOtherUserInfo() == null) {
            return;
        }
        ((TextView) liveActivity.findViewById(R.id.match_anchor_likeyou)).setText(liveUiHelper.getOtherUserInfo().nickname
                + " liked you！");
        View likeYouView = liveActivity.findViewById(R.id.match_parent_anchorlikeyou);
        likeYouView.setVisibility(View.VISIBLE);
        likeYouView.setAlpha(1f);
        // Slides in from 1.2 of the banner's own width to the left, with no vertical movement.
        TranslateAnimation translateX = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.2f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateX.setDuration(500);
        translateX.setInterpolator(new AccelerateInterpolator());
        likeYouView.setAnimation(translateX);
        // Timeline: a 0.5 s slide-in, then at 5 s a 1 s fade, and at 6 s the banner is set to GONE
        // so it stops taking layout space after the fade.
        likeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(1000);
                likeYouView.startAnimation(alphaAnimation);
                likeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        likeYouView.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }, 5000);
    }

    /**
     * Shows the first-run guide overlay and animation only while the firstIntoMatch preference is
     * true, which is its default. The flag is written false as soon as the guide appears, so it
     * never shows again even if the user leaves mid-guide.
     */
    private void showMatchGuide() {
        // 引导页
        if (SpUtils.getBoolean(AppContext.getContext(), PrefKeys.firstIntoMatch, true)) {
            // Hides the guide after 5 s. Both tap handlers clear guideHandler, so this hide does
            // not fire again after a tap.
            guideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveActivity.findViewById(R.id.match_meng_view).setVisibility(View.GONE);
                    liveActivity.findViewById(R.id.match_svga_guide).setVisibility(View.GONE);
                }
            }, 5000);
            liveActivity.findViewById(R.id.match_meng_view).setVisibility(View.VISIBLE);
            SVGAImageView guideView = (SVGAImageView) liveActivity.findViewById(R.id.match_svga_guide);
            guideView.setVisibility(View.VISIBLE);
            SvgaHelper.playByName(AppContext.getContext(), "match_guide.svga", guideView);
            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.firstIntoMatch, false);
            liveActivity.findViewById(R.id.match_meng_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveActivity.findViewById(R.id.match_meng_view).setVisibility(View.GONE);
                    liveActivity.findViewById(R.id.match_svga_guide).setVisibility(View.GONE);
                    guideHandler.removeCallbacksAndMessages(null);
                }
            });
            liveActivity.findViewById(R.id.match_svga_guide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the animation leaves both views INVISIBLE, which keeps their layout
                    // space, while tapping the overlay makes them GONE.
                    liveActivity.findViewById(R.id.match_meng_view).setVisibility(View.INVISIBLE);
                    liveActivity.findViewById(R.id.match_svga_guide).setVisibility(View.INVISIBLE);
                    guideHandler.removeCallbacksAndMessages(null);
                }
            });
        }
    }

    /**
     * Handles a match that carries a video. It builds the session map, shows a blurred wait
     * screen, hides the search screen, cancels every pending task and plays the video. When
     * playback starts, the map is published and the like session begins. It reads the anchor field
     * for most map values, so anchor must already hold this result, as requestMatch ensures.
     */
    private void startMatchedLink(final MatchAnchorBean bean) {
        // 匹配到带视频的主播后播放视频

        final HashMap<String, String> map = new HashMap<String, String>();
        // These keys are what later steps read: headImg, nickname, otherUid and linkFreeTimeMills
        // in startLinkSession; otherUid and appId for robot calls and like events; appId and
        // userId in requestFainLink.
        map.put("appId", anchor.linkAppId);
        map.put("headImg", anchor.linKPortraitUrl);
        map.put("nickname", anchor.linkName);
        map.put("userId", anchor.linkUserId);
        map.put("age", String.valueOf(anchor.linkAge));
        map.put("otherUid", anchor.linkUid);
        map.put("linkFreeTimeMills", anchor.linkFreeTimeMills);
        map.put("grade", anchor.grade);
        map.put("price", anchor.price);
        map.put("randomVideo", bean.randomVideo);


        liveUiHelper.onMatchFound(map);
        liveActivity.findViewById(R.id.robot_live_wait_bg)
                .setVisibility(View.VISIBLE);

        // 背景模糊处理,摄像头图标
        CamdyImageView bg = liveActivity.findViewById(R.id.robot_iv_live_wait_bg);
        SimpleDraweeView camera = liveActivity.findViewById(R.id.robot_iv_live_wait_camera);
        ImageLoader.loadBlurredImageWith(bean.linKPortraitUrl, bg, 3, 10);
        ImageLoader.loadFrescoResource(R.drawable.iv_match_cemara_en, camera);

        // Clearing every handler here stops the request retry chain and the search number
        // animation before the video starts.
        hideMatchParent();
        cancelCallbacks();
        liveUiHelper.hideNormalBottom();

        // 视频链接地址
        liveUiHelper.playWithListener(bean.linkVideoAddress, bean.setVoice == 1, new LiveActivityUIHelper.VideoListener2() {
            @Override
            public void start() {

                UserBehaviorTracker.getInstance().trackEventDefault("Tami_match_playvideo_success", map);

                liveActivity.findViewById(R.id.robot_live_wait_bg).setVisibility(View.GONE);
                // matchInfoMap is set only once playback has really started. leaveLink and
                // skipToRandom report call duration only when it is non-null.
                liveActivity.isClosing = true;
                liveActivity.matchInfoMap = map;
                RuntimeState.userExtras = map;
                liveActivity.findViewById(R.id.match_iv_left_voice).setVisibility(View.VISIBLE);
                ImageView iv_left_voice = (ImageView) liveActivity.findViewById(R.id.match_iv_left_voice);
                if (bean.setVoice == 1) {
                    // 有声音
                    iv_left_voice.setImageResource(R.drawable.iv_match_hadvioce);
                } else {
                    // 静音
                    iv_left_voice.setImageResource(R.drawable.iv_match_novioce);
                }

                // 播放成功后开始连线倒计时
                startLinkSession(map, true);
                // startLinkSession has to run first. It looks up likeProgressBar and countdownView
                // and sets countdownSeconds and progressDelay; without it, beginLink's
                // startProgress would find no progress bar and start nothing.
                beginLink();
            }
        });
    }

    /**
     * Reveals the anchor's scripted messages one per step in a fresh list and adapter, waiting
     * each message's timeGap seconds before showing it. For gaps of 2 and 5, the first message
     * appears at 2 s and the second at 7 s. Entries are removed from anchor.msgList as they are
     * shown, so calling this again on the same anchor shows only the remaining ones.
     */
    private void startMessageScroll() {
        RecyclerView recyclerView = liveActivity.findViewById(R.id.recyclerView_text);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(liveActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        final List<TextBean> list = new ArrayList<>();
        final MessageAdapter adapter = new MessageAdapter(liveActivity, list);

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(0, 0, 0, ScreenUtils.dp2px(AppContext.getContext(), 8));
        recyclerView.addItemDecoration(spacingItemDecoration);
        recyclerView.setAdapter(adapter);

        if (anchor.msgList.size() > 0) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again at run time because the list may have emptied since the post.
                    // The head entry is shown, then removed.
                    if (anchor.msgList.size() > 0) {
                        TextBean textBean = new TextBean();
                        textBean.name = anchor.linkName;
                        textBean.content = anchor.msgList.get(0).content;
                        list.add(textBean);
                        adapter.notifyDataSetChanged();
                        mLayoutManager.scrollToPosition(list.size() - 1);

                        anchor.msgList.remove(0);
                        if (anchor.msgList.size() > 0) {
                            // The next delay comes from the new head's gap, so each gap is counted
                            // from the message before it.
                            messageHandler.postDelayed(this, anchor.msgList.get(0).timeGap *
                                    1000);
                        }
                    }
                }
            }, anchor.msgList.get(0).timeGap * 1000);
        }
    }

    /**
     * 用户随机匹配,若匹配到直接进入直播间<br>
     */
    private void requestMatch() {
        // Asks the server for a random match. It returns without doing anything while the activity
        // is gone or a link is active, and it clears any retry already waiting so only one chain
        // runs.
        if (liveActivity == null || liveActivity.isFinishing() || liveActivity.isDestroyed())
            return;

        if (linkActive) {
            return;
        }

        matchHandler.removeCallbacksAndMessages(null);

        UserBaseAo userBaseAo = new UserBaseAo();
        userBaseAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        // Counted before every other check, so calls that send no request still count toward the
        // limit. Only resetMatchUi sets the counter back to 0.
        matchAttempts++;

        // Five calls go straight to the server. From the sixth on, it returns if the like panel is
        // visible or the failure dialog is already open; otherwise it shows the dialog when not
        // matching and still sends the request.
        if (matchAttempts > 5) {
            View matchLikeView = liveActivity.findViewById(R.id.parent_match_like);
            if (matchLikeView.getVisibility() == View.VISIBLE) {
                return;
            }

            if (matchDialog != null && matchDialog.isShowing()) {
                return;
            }

            if (!matching) {
                // 打印日志数据
                matchDialog = new MatchFailedDialog(liveActivity);
                matchDialog.show();
                HashMap<String, String> params = new HashMap<>();
                params.put("matchFrom", RuntimeState.pendingMessage);
                params.put("failReason", "moreThan5Time");
                params.put("userGold", String.valueOf(UserInfoUtils2.getGold()));
                params.put("matchCard", String.valueOf(RuntimeState.unreadCount));
                UserBehaviorTracker.getInstance().trackEventDefault("Tami_match_failed", params);
            }
        }

        // 打印过程日志
        HashMap<String, String> params = new HashMap<>();
        params.put("requestMatchNum", String.valueOf(matchAttempts));
        UserBehaviorTracker.getInstance().trackEventDefault("matchAnchorRequest", params);

        userBaseAo.tracking = RuntimeState.pendingMessage;
        // With the media overlay not shown, no request is sent and no retry is posted, so the loop
        // waits until something calls requestMatch again.
        if (!RuntimeState.isMediaOverlayShown()) {
            return;
        }
        LiveRoomApiClient.matchAnchor(userBaseAo, new RetrofitCallback<MatchAnchorBean>() {
            @Override
            public void onError(int errcode, String message) {
                super.onError(errcode, message);
                // These four codes stop the loop: no retry is posted, and the searching UI plus a
                // failure event are shown instead. Every other error code retries after 3 s.
                if (errcode == 30090020 || errcode == 30090019 || errcode == 30090021 || errcode == 30090022) {
                    // 没有匹配结果,不再重试
                    showSearchingUi();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("matchFrom", RuntimeState.pendingMessage);
                    params.put("failReason", String.valueOf(errcode));
                    params.put("userGold", String.valueOf(UserInfoUtils2.getGold()));
                    params.put("matchCard", String.valueOf(RuntimeState.unreadCount));
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_match_failed", params);
                } else {
                    // 其他错误，稍后重试
                    matchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestMatch();
                        }
                    }, 3000);
                }
            }

            @Override
            public void onException(Throwable exc) {
                super.onException(exc);
                matchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMatch();
                    }
                }, 3000);
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                matchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMatch();
                    }
                }, 3000);
            }

            @Override
            public void onSuccess(MatchAnchorBean data) {
                // Cleared on every successful reply, so the next showSearchingUi runs its setup
                // again.
                matching = false;
                // A non-empty video address wins even when a channel name is also present.
                if (!TextUtils.isEmpty(data.linkVideoAddress)) {
                    // 开启视频链接
                    anchor = data;
                    liveActivity.findViewById(R.id.video_parent).setVisibility(View.VISIBLE);
                    startMatchedLink(data);
                } else {
                    anchor = data;
                    channelName = data.cname;
                    if (!TextUtils.isEmpty(channelName)) {
                        UserInfoUtils2.getRegisterBean(AppContext.getContext());
                        HashMap<String, String> params = new HashMap<>();
                        params.put("cname", data.cname);
                        params.put("linkId", data.linkUid);
                        // Channel name and live id are kept in RuntimeState as sessionToken and
                        // deviceToken.
                        RuntimeState.sessionToken = data.cname;
                        RuntimeState.deviceToken = data.liveId;
                        // 打印使用情况
                        UserBehaviorTracker.getInstance().trackEventDefault("matchAnchorSuccess", params);
                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        eventBusBaseData.map = new HashMap<>();
                        eventBusBaseData.map.put("token", data.token);
                        eventBusBaseData.map.put("channel", data.cname);
                        // The user's own numeric id, not the partner's, goes in the "uid" slot.
                        eventBusBaseData.map.put("uid", "" + UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.id);
                        eventBusBaseData.map.put("liveId", data.liveId);
                        eventBusBaseData.map.put("age", data.linkAge);
                        eventBusBaseData.map.put("headImg", data.linKPortraitUrl);
                        eventBusBaseData.map.put("otherUid", data.linkUid);
                        eventBusBaseData.map.put("userId", data.linkUserId);
                        eventBusBaseData.map.put("nickname", data.linkName);
                        eventBusBaseData.map.put("appId", data.linkAppId);
                        eventBusBaseData.map.put("headImg", data.linKPortraitUrl);
                        eventBusBaseData.map.put("linkFreeTimeMills", data.linkFreeTimeMills);
                        eventBusBaseData.map.put("messagefrom", "match");
                        // The join request goes out first. The price request follows, and the
                        // labels change whenever its reply arrives.
                        liveActivity.onJoinLinkRequest(eventBusBaseData);
                        fetchLinkPrice(data.linkAppId, data.linkUserId);
                    } else {
                        // A reply with neither a video nor a channel counts as no match and
                        // retries after 3 s.
                        matchHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestMatch();
                            }
                        }, 3000);
                    }
                }
            }
        });
    }

    /**
     * Sends the paid link request for the current session. It needs a live activity, an active
     * link and no request already pending. Success hands the same map to showLikeSuccess. Every
     * failure retries after 1 s while linkActive stays true, so retries continue until success or
     * leaveLink.
     */
    private void requestFainLink(final HashMap<String, String> defaultMap) {
        if (liveActivity == null || liveActivity.isDestroyed() || liveActivity.isFinishing())
            return;

        if (!linkActive) {
            return;
        }

        // Stops double taps from sending duplicate requests. The flag is not cleared on success,
        // so later taps in the same session do nothing.
        if (fainLinkPending) {
            return;
        } else {
            fainLinkPending = true;
        }

        String cname = defaultMap.get("channel");
        String appId = defaultMap.get("appId");
        String userId = defaultMap.get("userId");
        FainLinkAo fainLinkAo = new FainLinkAo();
        fainLinkAo.cname = cname;
        // The channel, partner app id and partner user id come from the session map, and the user
        // id is the user's own.
        fainLinkAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        fainLinkAo.linkAppId = appId;
        fainLinkAo.linkUserId = userId;
        LiveRoomApiClient.fainLink(fainLinkAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                showLikeSuccess(defaultMap);
            }

            @Override
            public void onException(Throwable exc) {
                super.onException(exc);
                fainLinkHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared inside the delayed task, just before the recursive call, so that
                        // call gets past the pending guard.
                        fainLinkPending = false;
                        if (defaultMap != null && linkActive) {
                            requestFainLink(defaultMap);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                fainLinkHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fainLinkPending = false;
                        if (defaultMap != null && linkActive) {
                            requestFainLink(defaultMap);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onError(int errcode, String message) {
                super.onError(errcode, message);

                fainLinkHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fainLinkPending = false;
                        if (defaultMap != null && linkActive) {
                            requestFainLink(defaultMap);
                        }
                    }
                }, 1000);
            }
        });

    }

    /**
     * Sets up the no-result state once until the next successful reply clears matching. With
     * lineStatus 0 it swaps the search panel for the in-line panel and starts its number
     * animation. It always shows the buy button.
     */
    private void showSearchingUi() {
        if (matching)
            return;
        matching = true;
        if (lineStatus == 0) {
            liveActivity.findViewById(R.id.ll_searchParent).setVisibility(View.GONE);
            liveActivity.findViewById(R.id.ll_InLineParent).setVisibility(View.VISIBLE);
            CamdyImageView iv_online = (CamdyImageView) liveActivity.findViewById(R.id.iv_online);
            // The empty listener makes the image consume taps.
            iv_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            ImageLoader.loadFrescoResource(R.drawable.iv_person_online, iv_online);
            inLineNumberView = liveActivity.findViewById(R.id.tv_number_inLine);
            NumberAnimator.startInLineAnimation(searchHandler,inLineNumberView);
        }
        View tv_buy_line_parent = liveActivity.findViewById(R.id.tv_buy_line_parent);
        tv_buy_line_parent.setVisibility(View.VISIBLE);
        tv_buy_line_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils2.isVip()) {
                    // VIP users get the diamond dialog on whatever activity ActivityTracker
                    // reports as current, if it is alive. Others get the VIP dialog on this
                    // activity.
                    if (ActivityTracker.getInstance().getCurrentActivity() != null
                            && !ActivityTracker.getInstance().getCurrentActivity().isDestroyed()
                            && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                        ServiceLocator.getService(TamiService.class).getDiamondDialog(ActivityTracker.getInstance().getCurrentActivity(), null).show();
                    }
                } else {
                    ServiceLocator.getService(TamiService.class).getVipDialog(liveActivity, 11, null);
                }
            }
        });
    }

    /**
     * Wires the like panel's buttons to this session's map; each call replaces the listeners set
     * for an earlier session. A non-VIP like goes straight to showLikeSuccess with no server
     * request. A VIP like with too little gold tries a robot call. A VIP like with enough gold
     * either finishes with result 101 for a video match or sends requestFainLink.
     */
    private void bindLikeButtons(final HashMap<String, String> params) {
        View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 默认打印
                UserBehaviorTracker.getInstance().trackEventDefault("Tami_like_random", params);
                if (!UserInfoUtils2.isVip()) {
                    showLikeSuccess(params);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userGold", String.valueOf(UserInfoUtils2.getGold()));
                    map.put("matchCard", String.valueOf(RuntimeState.unreadCount));
                    map.put("from", RuntimeState.pendingMessage);
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_match_like_failed", map);
                    return;
                }

                // With a price of 60, a VIP with 40 gold takes the robot path, while one with 100
                // gold continues to the anchor check. While pricePerMin is still 0, every VIP
                // continues.
                if (UserInfoUtils2.getGold() < pricePerMin) {
                    tryCallRobot(params.get("otherUid"));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userGold", String.valueOf(UserInfoUtils2.getGold()));
                    map.put("matchCard", String.valueOf(RuntimeState.unreadCount));
                    map.put("from", RuntimeState.pendingMessage);
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_match_like_failed", map);
                } else {
                    // 校验anchor
                    if (anchor != null && !TextUtils.isEmpty(anchor.linkVideoAddress)) {
                        if (UserInfoUtils2.getGold() < pricePerMin) {
                            ServiceLocator.getService(TamiService.class).getDiamondDialog(liveActivity, null).show();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("userGold", String.valueOf(UserInfoUtils2.getGold()));
                            map.put("matchCard", String.valueOf(RuntimeState.unreadCount));
                            map.put("isRobot", "true");
                            map.put("from", RuntimeState.pendingMessage);
                            UserBehaviorTracker.getInstance().trackEventDefault("Tami_match_like_failed", map);
                            return;
                        } else {
                            liveActivity.isExitRequested = true;
                            liveActivity.setResult(101);
                            liveActivity.finish();

                            HashMap<String, String> map = new HashMap<>();
                            map.put("userGold", String.valueOf(UserInfoUtils2.getGold()));
                            map.put("matchCard", String.valueOf(RuntimeState.unreadCount));
                            map.put("isRobot", "else");
                            map.put("from", RuntimeState.pendingMessage);
                            UserBehaviorTracker.getInstance().trackEventDefault("Tami_match_like_failed", map);
                            return;
                        }
                    }
                    requestFainLink(params);
                }
            }
        };

        liveActivity.findViewById(R.id.match_svga_center).setOnClickListener(likeListener);
        liveActivity.findViewById(R.id.match_tv_popguide).setOnClickListener(likeListener);
        liveActivity.findViewById(R.id.match_parent_popguide_isvip).setOnClickListener(likeListener);
        // With gold below pageLimit and an unreadCount of 0, non-VIP users go to skipToRandom and
        // VIP users get the diamond dialog. Otherwise the video stops and the session is either
        // ended or replaced by a dialog.
        liveActivity.findViewById(R.id.match_parent_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils2.getGold() < RuntimeState.pageLimit && RuntimeState.unreadCount == 0) {
                    if (!UserInfoUtils2.isVip()) {
                        skipToRandom();
                    } else {
                        ServiceLocator.getService(TamiService.class).getDiamondDialog(liveActivity, null).show();
                    }
                    return;
                }

                VideoPlayer videoView = liveUiHelper.getPlayer();
                if (videoView != null)
                    videoView.stop();


                // retryCount goes up in every beginLink and is zeroed in showLikeSuccess. After
                // three sessions without a like, a VIP gets the popular-room dialog instead of
                // leaveLink.
                if (RuntimeState.retryCount >= 3 && UserInfoUtils2.isVip()) {
                    ServiceLocator.getService(TamiService.class).getRandomToPopularDialog(liveActivity).show();
                } else {
                    leaveLink();
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_skip_random", params);
                }
            }
        });


        // Both voice icons and the say-hi area call skipToRandom, which does nothing until the
        // other user's info is known.
        liveActivity.findViewById(R.id.match_iv_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击静音会跳转下一个
                skipToRandom();
            }
        });

        liveActivity.findViewById(R.id.match_iv_left_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击静音会跳转下一个
                skipToRandom();
            }
        });

        liveActivity.findViewById(R.id.match_sayhi_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToRandom();
            }
        });

        liveActivity.findViewById(R.id.match_bottom_parent_gold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(TamiService.class).getDiamondDialog(liveActivity, null).show();
            }
        });

        liveActivity.findViewById(R.id.match_iv_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveActivity.isExitRequested = true;
                liveActivity.finish();
            }
        });
    }

    /**
     * Runs the progress and countdown loops, plus the delayed popup hide from beginLink and the
     * animation and request steps from resetMatchUi. Clearing it stops all of these at once.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_MSG: {
                    // Each step waits progressDelay × 10 ms, so 100 steps take progressDelay
                    // seconds; with 15, steps come every 150 ms and the ring fills in 15 s. The
                    // loop stops once the progress reads 100 or more.
                    int progress = likeProgressBar.getProgress();
                    likeProgressBar.setProgress(progress);
                    likeProgressBar.setProgress(progress + 1);
                    if (likeProgressBar.getProgress() < 100) {
                        tickHandler.sendEmptyMessageDelayed(PROGRESS_MSG, progressDelay * 10);
                    }
                }
                break;
                case COUNTDOWN_MSG: {
                    // Counts down before display. startProgress sends the first message at once,
                    // so a start of 15 shows "00:14" at once, reaches "00:00" 14 s later and then
                    // finishes the activity. A start of 1 or less finishes on the first message.
                    countdownSeconds--;
                    if (countdownSeconds >= 10) {
                        countdownView.setText("00:" + countdownSeconds);
                    } else {
                        countdownView.setText("00:0" + countdownSeconds);
                    }
                    if (countdownSeconds > 0) {
                        tickHandler.sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000);
                    } else {
                        // When the countdown runs out, the whole activity finishes unless
                        // showLikeSuccess or a reset has cleared tickHandler first.
                        liveActivity.finish();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Plays the success sequence for a like. It zeroes retryCount, stops the countdown so the
     * activity does not finish mid-sequence, plays the right-side like animation from 1.1 s to 3.3
     * s, and at 1.7 s replaces the center animation with a wait dialog. Closing that dialog
     * decides where the user goes next.
     */
    private void showLikeSuccess(final HashMap<String, String> params) {
        RuntimeState.retryCount = 0;

        final String headUrl = params.get("headImg");
        final String nickname = params.get("nickname");
        tickHandler.removeCallbacksAndMessages(null);
        likeHandler.removeCallbacksAndMessages(null);
        SimpleDraweeView iv_like_heart = liveActivity.findViewById(R.id.iv_like_heart);

        final SVGAImageView svga_center = liveActivity.findViewById(R.id.match_svga_center);
        final SVGAImageView svga_refresh = liveActivity.findViewById(R.id.match_svga_right_like);
        svga_refresh.setVisibility(View.VISIBLE);
        likeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SvgaHelper.playByName(AppContext.getContext(), "match_video_like.svga", svga_refresh);
                likeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        svga_refresh.setVisibility(View.GONE);
                    }
                }, 2200);
            }
        }, 1100);


        // bothLiked is true only when beginLink's timed like has already fired in this session.
        if (bothLiked) {
            // 双方互相点赞的情况
            SvgaHelper.playByName(AppContext.getContext(), "match_both_click.svga", svga_center);
        } else {
            // 请求方匹配成功后点的赞
            SvgaHelper.playByName(AppContext.getContext(), "match_right_click.svga", svga_center);
        }

        liveActivity.findViewById(R.id.match_tv_popguide).setVisibility(View.GONE);
        liveActivity.findViewById(R.id.match_parent_popguide_isvip).setVisibility(View.GONE);

        likeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 1.7 s delay can outlive the activity, so the dialog is skipped if the
                // activity is finishing or destroyed.
                if (liveActivity.isFinishing() || liveActivity.isDestroyed()) {
                    return;
                }

                liveActivity.findViewById(R.id.match_svga_center).setVisibility(View.GONE);

                final MatchWaitDialog dialog = new MatchWaitDialog(liveActivity, headUrl, nickname);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!UserInfoUtils2.isVip()) {
                            sendRobotLikeEvent(params);
                            // Non-VIP outcome: a roll pt from 0 to 99 is compared with the
                            // configured probability, which defaults to 80. The roll happens
                            // before parsing, so pt is set even when the config is not a number.
                            // With "30", rolls 0–30, which is 31 of 100, open the live room; with
                            // the default, 81 of 100 do.
                            String probability = ServiceLocator.getService(TamiService.class).getAppConfigByKey("tami_match_probability");
                            int randomToLive = 80;
                            int pt = 0;
                            try {
                                Random random = new Random();
                                pt = random.nextInt(100);
                                randomToLive = Integer.parseInt(probability);
                            } catch (Exception e) {

                            }
                            if (pt <= randomToLive) {
                                // 直接进入直播间
                                liveActivity.isExitRequested = true;
                                liveActivity.finish();
                                RuntimeState.pendingMessage = "fromTamiStyleMatchUIHelper";
                                ServiceLocator.getService(IArgoraService.class).goLiveActivity(liveActivity,
                                        params.get("otherUid"), "FromTamiStyle");
                            } else {
                                skipToRandom();
                            }
                            // The duration is reported after either outcome, whether that was
                            // finishing into the live room or skipping.
                            liveActivity.reportCallDuration();
                        } else {
                            // 取消匹配
                            matchHandler.removeCallbacksAndMessages(null);
                            // 取消搜索动画任务
                            searchHandler.removeCallbacksAndMessages(null);
                            // 取消倒计时任务
                            tickHandler.removeCallbacksAndMessages(null);

                            liveActivity.findViewById(R.id.parent_match_like).setVisibility(View.GONE);
                            liveActivity.findViewById(R.id.parent_live_top_z).setVisibility(View.VISIBLE);

                            liveActivity.findViewById(R.id.live_wait_bg).setVisibility(View.GONE);
                            liveActivity.findViewById(R.id.iv_z_bg).setVisibility(View.GONE);
                            liveUiHelper.showNormalBottom();
                            liveActivity.findViewById(R.id.parent_match_top_price).setVisibility(View.GONE);
                            priceView.setText(pricePerMin + " /min");
                            beforePriceView.setText(pricePerMin + " /min");
                            liveActivity.showOneToOneView();
                        }
                    }
                });
                if (liveUiHelper != null) {
                    liveUiHelper.getOtherUserInfo();
                }
            }
        }, 1700);
    }

    /**
     * Used twice per session by startLinkSession: first as the delay in seconds before the "next"
     * button appears, then as the countdown start that tickHandler decrements.
     */
    private int countdownSeconds = 15;
    /**
     * Per-session free time in seconds, and also the delay in tens of milliseconds per progress
     * step.
     */
    private int progressDelay = 15;

    /**
     * Starts both tickHandler loops at once. It needs startLinkSession to have looked up
     * likeProgressBar and countdownView, and does nothing while the bar is null.
     */
    public void startProgress() {
        if (likeProgressBar != null) {
            likeProgressBar.setVisibility(View.VISIBLE);
            likeProgressBar.setProgress(0);
            tickHandler.sendEmptyMessage(PROGRESS_MSG);
            tickHandler.sendEmptyMessage(COUNTDOWN_MSG);
        }
    }

    /**
     * Stops the number animations and clears every handler except mainHandler. It leaves
     * visibility and flags such as linkActive unchanged.
     */
    public void cancelCallbacks() {
        if (searchNumberView != null) {
            final Animation a = searchNumberView.getAnimation();
            if (a != null) {
                a.cancel();
            }
            searchNumberView.clearAnimation();
        }

        if (inLineNumberView != null) {
            final Animation a = inLineNumberView.getAnimation();
            if (a != null) {
                a.cancel();
            }
            inLineNumberView.clearAnimation();
        }
        likeHandler.removeCallbacksAndMessages(null);
        matchHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        tickHandler.removeCallbacksAndMessages(null);
        
        fainLinkHandler.removeCallbacksAndMessages(null);
        guideHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Starts the visible part of a session: the progress ring and countdown, scripted messages,
     * the first-run guide, the like-guide popup and a timed like from the other side. It
     * increments retryCount, which showLikeSuccess zeroes.
     */
    public void beginLink() {
        // 对方进入直播间
        RuntimeState.retryCount++;

        liveActivity.findViewById(R.id.match_anchor_time_parent).setVisibility(View.VISIBLE);

        startProgress();

        // 文字提醒
        if (anchor != null && anchor.msgList != null && anchor.msgList.size() > 0) {
            liveActivity.findViewById(R.id.recyclerView_text).setVisibility(View.VISIBLE);
            startMessageScroll();
        } else {
            liveActivity.findViewById(R.id.recyclerView_text).setVisibility(View.GONE);
        }

        liveActivity.findViewById(R.id.live_beforelike_wait_bg)
                .setVisibility(View.GONE);

        if (cameraView != null) {
            cameraView.clearAnimation();
        }
        liveActivity.findViewById(R.id.match_iv_connection).setVisibility(View.GONE);
        liveActivity.findViewById(R.id.match_iv_left_wait_head).setVisibility(View.GONE);


        final SVGAImageView svga_center = liveActivity.findViewById(R.id.match_svga_center);

        showMatchGuide();

        Random random = new Random();
        // nextInt(4) gives 0 to 3, so the delay is 3 to 6 s; a roll of 2 gives 5000 ms.
        int randomDelay = (random.nextInt(4) + 3) * 1000;
        // Timeline from the roll: the center left-like animation plays at once, at +2 s the left
        // like bar and the liked-you banner appear, at +3.1 s the like animation plays, and at
        // +5.3 s the bar is hidden. All of it is on likeHandler, so a like or a reset cancels it.
        likeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bothLiked = true;
                // 播放对方点赞的动画效果
                SvgaHelper.playByName(AppContext.getContext(), "match_left_click.svga", svga_center);
                likeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 可见状态对方点赞
                        final SVGAImageView svga_refresh = liveActivity.findViewById(R.id.match_svga_left_like);
                        svga_refresh.setVisibility(View.VISIBLE);
                        SvgaHelper.playByName(AppContext.getContext(), "match_left_changtiao.svga", svga_center);
                        showLikeYouAnimation();

                        likeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SvgaHelper.playByName(AppContext.getContext(), "match_video_like.svga", svga_refresh);
                                likeHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        svga_refresh.setVisibility(View.GONE);
                                    }
                                }, 2200);
                            }
                        }, 1100);

                    }
                }, 2000);

            }
        }, randomDelay);

        // VIP users see the popup guide and others the text guide. Both are hidden after 10 s by a
        // task on tickHandler, so clearing that handler also drops the hide.
        if (UserInfoUtils2.isVip()) {
            liveActivity.findViewById(R.id.match_parent_popguide_isvip).setVisibility(View.VISIBLE);
        } else {
            liveActivity.findViewById(R.id.match_tv_popguide).setVisibility(View.VISIBLE);
        }

        ((TextView) liveActivity.findViewById(R.id.match_tv_price)).setText(pricePerMin + "/min");
        // 弹窗引导逻辑图
        tickHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                liveActivity.findViewById(R.id.match_tv_popguide).setVisibility(View.GONE);
                liveActivity.findViewById(R.id.match_parent_popguide_isvip).setVisibility(View.GONE);
            }
        }, 10000);

    }

    /**
     * Needs the other user's info and does nothing without it. The random-finish flow gets that
     * user's ids and the current match map; when it refreshes, random matching is disabled, the
     * duration is reported if a match map exists, and the activity finishes.
     */
    public void skipToRandom() {
        if (liveUiHelper.getOtherUserInfo() != null) {
            UserInfoBean otherUserInfo = liveUiHelper.getOtherUserInfo();
            ServiceLocator.getService(TamiService.class).startGoRandomFinishActivity(otherUserInfo.userId, otherUserInfo.appId,
                    liveActivity, liveActivity.matchInfoMap, true, new RefreshCallback() {
                        @Override
                        public void onRefresh() {
                            liveActivity.isRandomMatchAllowed = false;
                            if (liveActivity.matchInfoMap != null) {
                                liveActivity.reportCallDuration();
                            }
                            liveActivity.finish();
                        }
                    });
        }
    }

    /**
     * Shows the waiting state before the like session: the blurred partner head as background and
     * as the left head, plus the camera and connection icons. beginLink hides the background, the
     * head and the connection icon, and clears the camera's animation.
     */
    public void showBeforeLikeWait(HashMap<String, String> params) {
        liveActivity.findViewById(R.id.live_beforelike_wait_bg)
                .setVisibility(View.VISIBLE);

        // 背景模糊处理,摄像头图标
        cameraView = (SimpleDraweeView) liveActivity.findViewById(R.id.iv_live_beforelike_wait_camera);
        ImageLoader.loadFrescoResource(R.drawable.iv_match_cemara_en, cameraView);
        CamdyImageView bg = (CamdyImageView) liveActivity.findViewById(R.id.iv_live_beforelike_wait_bg);
        ImageLoader.loadBlurredImageWith(params.get("headImg"), bg, 3, 10);

        liveActivity.findViewById(R.id.match_iv_left_wait_head).setVisibility(View.VISIBLE);
        CamdyImageView iv_left_wait_head = (CamdyImageView) liveActivity.findViewById(R.id.match_iv_left_wait_head);
        ImageLoader.loadBlurredImageWith(params.get("headImg"), iv_left_wait_head, 3, 10);
        liveActivity.findViewById(R.id.match_iv_connection).setVisibility(View.VISIBLE);
    }

    /**
     * Chooses between a robot call and the diamond dialog. vsId has to be below the configured
     * call limit, which defaults to 2, and then a roll of 0 to 99 must be at or under the
     * configured probability, which defaults to 80. With a limit of 2, one stored call and a
     * probability of "50", a roll of 37 starts a robot link while 72 opens the dialog.
     */
    public void tryCallRobot(String vsId) {
        DBService dbService = ServiceLocator.getService(DBService.class);
        int vsIdNum = dbService.queryRobotLinkBeanNum(vsId);
        String robotCallNum = ServiceLocator.getService(TamiService.class).getAppConfigByKey("robotAcallNum");
        int countNum = 2;
        try {
            countNum = Integer.parseInt(robotCallNum);
        } catch (Exception e
        ) {

        }
        if (vsIdNum < countNum) {
            String robotCallProbability = ServiceLocator.getService(TamiService.class).getAppConfigByKey("robotACallFromStatusAndSelfCall");
            int randomToLive = 80;
            int pt = 0;
            try {
                Random random = new Random();
                pt = random.nextInt(100);
                randomToLive = Integer.parseInt(robotCallProbability);
            } catch (Exception e) {
            }
            // 应用概率
            if (pt <= randomToLive) {
                startRobotLink(vsId);
            } else {
                ServiceLocator.getService(TamiService.class).getDiamondDialog(liveActivity, null).show();
            }
        } else {
            ServiceLocator.getService(TamiService.class).getDiamondDialog(liveActivity, null).show();
        }
    }

    /**
     * Shows the matched user's like session and starts its countdown, as the matched video path does.
     */
    public void showMatchInfo(HashMap<String, String> map, boolean isMatch) {
        // isMatch true caps the countdown by the player's time in startLinkSession. Passing false
        // keeps the free-time countdown even when a player exists.
        startLinkSession(map, isMatch);
        beginLink();
    }

    public void hideMatchParent() {
        matchParentView.setVisibility(View.GONE);
    }

    /**
     * Opens the like panel for a session map. It marks the link active, stores the map, clears old
     * match, search, tick, like and fainLink tasks, fills both heads, rebinds the buttons and
     * dismisses the failure dialog. It also sets countdownSeconds and progressDelay, but the loops
     * wait for beginLink.
     */
    public void startLinkSession(final HashMap<String, String> map, boolean isMatch) {
        countdownSeconds = 5;
        try {
            // Read from self_call_time, defaulting to 5, only to time the "next" button. The delay
            // is computed when posting, so overwriting countdownSeconds below does not change it;
            // "8" gives 8000 ms.
            countdownSeconds = Integer.parseInt(ServiceLocator.getService(TamiService.class).getAppConfigByKey("self_call_time"));
        }catch (Exception e){
            //ignore
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                liveActivity.findViewById(R.id.match_parent_next).setVisibility(View.VISIBLE);
            }
        }, countdownSeconds * 1000);

        linkActive = true;
        fainLinkPending = false;
        linkInfo = map;
        // The free time is in milliseconds. "12000" gives a 12 s countdown and 120 ms progress
        // steps, which fill the ring in 12 s. A value that is not a number leaves the countdown at
        // 15 and progressDelay at its previous value.
        String linkTime = map.get("linkFreeTimeMills");
        countdownSeconds = 15;
        try {
            countdownSeconds = Integer.parseInt(linkTime) / 1000;
            progressDelay = Integer.parseInt(linkTime) / 1000;
        } catch (Exception e) {
        }


        // 有播放器时，倒计时取视频时长与配置值中的较小值
        if (liveUiHelper.getPlayer() != null && isMatch) {
            int matchVideoTime = 15;
            try {
                matchVideoTime = Integer.parseInt(ServiceLocator.getService(TamiService.class).getAppConfigByKey("matchVideoTime"));
            } catch (Exception e) {
            }
            // 获取视频播放的时间
            int playedSeconds = (int) (liveUiHelper.getPlayer().getTime() / 1000);
            countdownSeconds = playedSeconds > matchVideoTime ? matchVideoTime : playedSeconds;
        }

        // Tasks from a previous session are cleared before the new session posts its own.
        // mainHandler is not cleared, so the "next" reveal just posted stays.
        matchHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        tickHandler.removeCallbacksAndMessages(null);
        likeHandler.removeCallbacksAndMessages(null);
        fainLinkHandler.removeCallbacksAndMessages(null);

        bothLiked = false;
        liveActivity.findViewById(R.id.parent_match_like).setVisibility(View.VISIBLE);
        liveActivity.findViewById(R.id.parent_match_top_price).setVisibility(View.GONE);
        likeProgressBar = liveActivity.findViewById(R.id.rounProgressBarlike);
        countdownView = liveActivity.findViewById(R.id.match_tv_time_down);
        countdownView.setVisibility(View.VISIBLE);
        liveActivity.findViewById(R.id.parent_live_top_z).setVisibility(View.GONE);
        liveUiHelper.hideNormalBottom();

        String headUrl = map.get("headImg");
        String nickname = map.get("nickname");
        // Kept for leaveLink's hang-up report. The left side shows the matched user and the right
        // side shows the user themself.
        otherUid = map.get("otherUid");

        ImageView iv_left_head = liveActivity.findViewById(R.id.iv_like_left);
        ImageView iv_right_head = liveActivity.findViewById(R.id.iv_like_right);
        TextView tv_left_name = liveActivity.findViewById(R.id.tv_like_left);
        TextView tv_right_name = liveActivity.findViewById(R.id.tv_like_right);
        ImageLoader.loadUrlResized(iv_left_head, headUrl);
        tv_left_name.setText(nickname);
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
        ImageLoader.loadUrlResized(iv_right_head, userInfo.headImg);
        tv_right_name.setText(userInfo.nickname);


        // Rebinding gives every like and next button this session's map.
        bindLikeButtons(map);
        SVGAImageView svga_center = liveActivity.findViewById(R.id.match_svga_center);
        SvgaHelper.playByName(AppContext.getContext(), "match_first_tiao.svga", svga_center);
        if (matchDialog != null && matchDialog.isShowing()) {
            matchDialog.dismiss();
        }

        SVGAImageView svga_bottom = liveActivity.findViewById(R.id.svga_bottom);
        SVGAImageView svga_top = liveActivity.findViewById(R.id.svga_top);
        svga_bottom.setVisibility(View.INVISIBLE);
        svga_top.setVisibility(View.INVISIBLE);

        // The left voice icon, which skips to random, is shown only to non-VIP users.
        if (UserInfoUtils2.isVip()) {
            liveActivity.findViewById(R.id.match_iv_left_voice).setVisibility(View.GONE);
        } else {
            liveActivity.findViewById(R.id.match_iv_left_voice).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the searching state. It clears the match map everywhere, stops all tasks and
     * number animations, resets the attempt counter, looks up the price and search views, starts
     * the search animations and calls requestMatch after 2 s. leaveLink calls it after reporting.
     */
    public void resetMatchUi() {
        liveActivity.findViewById(R.id.match_parent_next).setVisibility(View.INVISIBLE);
        // Clearing the map here means later duration reports skip this finished session.
        liveActivity.matchInfoMap = null;

        // 清空匹配信息
        RuntimeState.userExtras = null;
        likeHandler.removeCallbacksAndMessages(null);
        matchHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        tickHandler.removeCallbacksAndMessages(null);


        fainLinkHandler.removeCallbacksAndMessages(null);
        guideHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        if (searchNumberView != null) {
            final Animation a = searchNumberView.getAnimation();
            if (a != null) {
                a.cancel();
            }
            searchNumberView.clearAnimation();
        }

        if (inLineNumberView != null) {
            final Animation a = inLineNumberView.getAnimation();
            if (a != null) {
                a.cancel();
            }
            inLineNumberView.clearAnimation();
        }
        liveActivity.findViewById(R.id.match_anchor_time_parent).setVisibility(View.GONE);
        liveActivity.findViewById(R.id.match_svga_center).setVisibility(View.VISIBLE);
        Random random = new Random();
        // Picks one of three start and end animation pairs. For example, 1 plays start_2 and then,
        // 900 ms later, end_2.
        final int randomNum = random.nextInt(3);

        if (searchNumberView != null) {
            final Animation a = searchNumberView.getAnimation();
            if (a != null) {
                a.cancel();
            }
            searchNumberView.clearAnimation();
        }

        if (inLineNumberView != null) {
            final Animation a = inLineNumberView.getAnimation();
            if (a != null) {
                a.cancel();
            }
            inLineNumberView.clearAnimation();
        }
        liveActivity.findViewById(R.id.match_parent_anchorlikeyou).setVisibility(View.GONE);

        // Back to zero, so five fresh attempts happen before the failure dialog.
        matchAttempts = 0;
        matchParentView.setVisibility(View.VISIBLE);

        liveActivity.findViewById(R.id.video_parent).setVisibility(View.GONE);
        liveActivity.findViewById(R.id.robot_live_wait_bg).setVisibility(View.GONE);
        // This is where priceView, beforePriceView and searchNumberView are first assigned.
        // fetchLinkPrice and showLikeSuccess depend on these lookups.
        priceView = liveActivity.findViewById(R.id.tv_price_match);
        beforePriceView = liveActivity.findViewById(R.id.tv_before_price);
        searchNumberView = liveActivity.findViewById(R.id.tv_search_number);
        NumberAnimator.startSearchAnimation(searchHandler,searchNumberView);
        final SVGAImageView svga_bottom = liveActivity.findViewById(R.id.svga_bottom);
        final SVGAImageView svga_top = liveActivity.findViewById(R.id.svga_top);

        svga_bottom.setVisibility(View.VISIBLE);
        svga_top.setVisibility(View.VISIBLE);
        SvgaHelper.playByName(AppContext.getContext(), "match_bolang.svga", svga_bottom);
        //播放svga动画
        if (randomNum == 0) {
            SvgaHelper.playByName(AppContext.getContext(), "match_start_1.svga", svga_top);

            tickHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SvgaHelper.playByName(AppContext.getContext(), "match_end_1.svga", svga_top);
                }
            }, 900);
        } else if (randomNum == 1) {
            SvgaHelper.playByName(AppContext.getContext(), "match_start_2.svga", svga_top);

            tickHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SvgaHelper.playByName(AppContext.getContext(), "match_end_2.svga", svga_top);
                }
            }, 900);
        } else if (randomNum == 2) {
            SvgaHelper.playByName(AppContext.getContext(), "match_start_3.svga", svga_top);

            tickHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SvgaHelper.playByName(AppContext.getContext(), "match_end_3.svga", svga_top);
                }
            }, 900);
        } else {
            SvgaHelper.playByName(AppContext.getContext(), "match_start_1.svga", svga_top);
            tickHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SvgaHelper.playByName(AppContext.getContext(), "match_end_1.svga", svga_top);
                }
            }, 900);
        }

        // The first request is posted on tickHandler, not matchHandler. startLinkSession and
        // cancelCallbacks clear tickHandler, so a reset followed quickly by a session drops this
        // request.
        tickHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestMatch();
            }
        }, 2000);
        // Reports the current anchor's link uid and user id, and does nothing before the first
        // match result.
        liveActivity.findViewById(R.id.iv_report_match_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anchor != null) {
                    ServiceLocator.getService(TamiService.class).goReportActivity(anchor.linkUid, anchor.userId);
                }
            }
        });
    }
}
