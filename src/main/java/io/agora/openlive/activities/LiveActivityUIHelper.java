/*
 * Drives the one-to-one video call screen of LiveActivity: it looks up the screen's views, binds
 * most of them to one click handler, and switches their visibility as a call moves from the
 * prompt, to connecting, to linked. initLiveData starts the partner profile load, and a successful
 * load triggers the link price lookup; showRealUiIfReady builds the preview only once both results
 * are in, then branches on the `from` route string. Accepting, rejecting, cancelling and ending
 * mostly insert a status line into the IM conversation, record an analytics event and finish the
 * activity. Delayed UI work runs on several handlers, three of which removeCallbacks clears.
 */
package io.agora.openlive.activities;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixdenex.live.player.api.DefaultVideoPlayerFactory;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.service.activity.IActivityService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.gift.IGiftService;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.rongim.RobotMessageInfo;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import com.ixdenex.live.player.base.VideoPlayer;
import com.ixdenex.live.player.base.VideoPlayerListener;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.service.ServiceLocator;
import app.gift.GiftModel;
import app.source.SourceTag;
import app.fans.callbacks.RefreshCallback;
import app.activity.ActivityTracker;
import app.prefs.PrefKeys;
import app.effect.SvgaHelper;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoCache;
import app.user.UserInfoUtils2;
import app.analytics.events.UserBehaviorTracker;
import app.util.ImageLoader;
import app.util.LevelIconHelper;
import app.util.StackTraceLogger;

import live.room.module.R;
import app.api.LiveRoomApiClient;
import app.chat.dialog.VipCheckHelper;
import live.call.core.callback.LinkResultListener;
import media.live.rtc.manager.CallStateManager;

import io.agora.openlive.data.LinkPriceResult;
import io.agora.openlive.data.LinkRequestAo;
import io.agora.openlive.data.QueryLevelAo;
import io.agora.openlive.data.QueryLevelBean;
import com.belrivex.tami.common.user.VsUserAo;
import io.agora.openlive.helper.LinkNetWorkHelper;
import io.agora.openlive.ui.BeautyPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 直播房间页面的UI展示和一些辅助方法，用于减轻代码逻辑
 */
public class LiveActivityUIHelper implements View.OnClickListener {
    private static final String DEFAULT_VIDEO_URL = "http://video-qa.media.example/test/mm.mp4";
    /**
     * Owning screen; every view lookup, finish() and channel join in this helper goes through it.
     */
    private LiveActivity activity;

    /**
     * Partner profile, null until loadPartnerInfo succeeds or onMatchFound builds one; onClick and
     * several handlers finish the activity while it is still null.
     */
    public UserInfoBean otherUserInfo;
    /**
     * Own profile, read once when the helper is constructed; anchor, VIP and gold checks for
     * accepting and calling read it.
     */
    public UserInfoBean selfUserInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
    /**
     * Partner id as passed in; onMatchFound replaces it with the matched "otherUid" value, and it
     * keys every IM message inserted here.
     */
    public String otherVsId;
    /**
     * Set by openLianMai to true when the own account is not an anchor; showCallSuccess picks the
     * direction label and the reported anchor id from it.
     */
    public boolean isCallerUser;
    /**
     * Entry route compared against literals such as "FromRobotCall", "FromLianMai",
     * "FromTamiStyle", "FromMySelfCall", "FromRandomMatch" and "FromRandomFinishActivity";
     * equals() is called on it directly, so it must not be null.
     */
    private String from = "";
    private String videoUrl;
    /**
     * Price of the link; requestLinkPrice fills it with a fixed 300 for non-VIP accounts or with
     * the server result for VIP ones, and the gold comparisons in accept, openLianMai and
     * checkCanCall read it.
     */
    public LinkPriceResult linkPrice;

    /**
     * When true, the centred cancel button only records a hangup event instead of inserting a
     * cancel message and cancelling the request.
     */
    public boolean isPk = false;
    /**
     * Millisecond timestamp from recordCallStart; trackCallEnd turns the difference to now into
     * seconds.
     */
    public long callStartTime = 0;
    /**
     * Snapshot of RuntimeState.isBusy() at construction; when true the accept path skips the gold
     * check and checkCanCall skips the price check.
     */
    public boolean isFreeCall = RuntimeState.isBusy();

    private String privateImageUrl;

    /**
     * Set by initLiveData; a robot partner never gets a preview video, only images.
     */
    private boolean isRobot;
    /**
     * Set by setMessageId; onCutClicked marks that message read only when it is non-empty.
     */
    private String messageId;
    /**
     * Text sent to the partner three seconds after onLinkEnded.
     */
    public String robotZContent;

    /**
     * When true, endRobotLink tells the server the robot call was refused.
     */
    private boolean rejectNotify;
    /**
     * Created lazily by playVideo and set back to null by releasePlayer, so the next playVideo
     * builds a fresh player.
     */
    private VideoPlayer videoPlayer;
    /**
     * Last URL given to playVideo; onPrepared prepares it again when no listener is set.
     */
    private String playUrl;
    private long playStartTime;

    /**
     * Set by showLinkedViews; the delayed cancel runnable shows the bottom cancel button once this
     * is true and the centred one before.
     */
    public boolean liveViewReady;

    /**
     * Together with isLinkPriceLoaded, gates showRealUiIfReady so the preview is built only when
     * both results are in.
     */
    private boolean isUserInfoLoaded = false;
    private boolean isLinkPriceLoaded = false;
    /**
     * Keeps trackRobotAccept to one report per helper, however often accept is tapped.
     */
    private boolean isAcceptReported = false;
    /**
     * Main-looper handler for the post-call robot text; removeCallbacks does not clear it, so that
     * message is still sent after the activity finishes.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stops onLinkEnded from inserting the end message and opening the conversation twice; it is
     * only set when a partner profile exists.
     */
    public boolean isEnded = false;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs this helper; it carries the charge prompts and the purchase dialog delays.
     */
    public Handler delayHandler = new Handler();

    /**
     * Set by onMatchFound; showMatchViews returns early afterwards so the accept and reject
     * buttons are not restored over the matched call.
     */
    private boolean isMatchShown = false;

    /**
     * Drives the one-second ticks of startFreeTimer; freeSeconds holds the remaining count shown
     * on screen.
     */
    public Handler freeTimeHandler = new Handler(Looper.getMainLooper());
    public int freeSeconds = 60;

    /**
     * Holds the single pending runnable of showCutCenterDelayed, which that method cancels before
     * posting a new one.
     */
    private Handler cutCenterHandler = new Handler(Looper.getMainLooper());

    /**
     * Views resolved once in the constructor; centerView and centerBottomView are two cancel
     * buttons, cutView rejects, acceptLinkSvga accepts and contentText2 opens the purchase screen.
     */
    private View parentLayout;
    private View centerView;
    private View centerBottomView;
    public ImageView videoStateIcon;
    public SVGAImageView acceptLinkSvga;
    private View cutView;
    private TextView cutCenterText;
    private TextView videoStateText;
    private TextView acceptText;
    private TextView cutText;
    public CamdyImageView bgImage;
    private View reportView;
    private TextView contentText;
    private TextView contentText1;
    private TextView contentText2;
    public final View verifiedView;
    private ImageView gameIcon;
    private final SVGAImageView giftView;
    public SimpleDraweeView liveWaitCamera;
    /**
     * Callback fired when the preview player reports onStart; while one is set, onPrepared does
     * not prepare the URL again.
     */
    public interface VideoListener2{
        void start();
    }
    public VideoListener2 videoListener;
    private FrameLayout matchLeftParent;
    private FrameLayout matchRightParent;
    private RelativeLayout videoParent;
    private RelativeLayout robotPreviewParent;
    public ImageView avatarImage;

    /**
     * Resolves every view once, so the activity's layout must already be set and contain all these
     * ids; bindClickListeners calls setOnClickListener on them and a missing view fails there. The
     * accept animation starts playing here, before any profile is loaded.
     */
    public LiveActivityUIHelper(LiveActivity activity, String otherVisId, String from, boolean rejectNotify) {
        this.activity = activity;
        this.otherVsId = otherVisId;
        this.from = from;
        this.rejectNotify = rejectNotify;

        avatarImage = activity.findViewById(R.id.iv_avatar);
        robotPreviewParent = activity.findViewById(R.id.rel_robot_preview_parent);
        matchRightParent = activity.findViewById(R.id.match_right_parent);

        parentLayout = activity.findViewById(R.id.parent);
        centerView = activity.findViewById(R.id.live_onetoone_lianmai_cut_center);
        centerBottomView = activity.findViewById(R.id.live_onetoone_lianmai_cut_center_bottom);
        videoStateIcon = (ImageView) activity.findViewById(R.id.iv_vedio_state);
        acceptLinkSvga =  (SVGAImageView) activity.findViewById(R.id.live_onetoone_lianmai_accept);
        SvgaHelper.playByName(AppContext.getContext(),"acceptlink.svga",acceptLinkSvga);
        cutView = activity.findViewById(R.id.live_onetoone_lianmai_cut);
        cutCenterText = (TextView) activity.findViewById(R.id.tv_onetoone_lianmai_cut_center);
        videoStateText = (TextView) activity.findViewById(R.id.tv_vedio_state);
        acceptText = (TextView) activity.findViewById(R.id.tv_onetoone_lianmai_accept);
        cutText = (TextView) activity.findViewById(R.id.tv_onetoone_lianmai_cut);
        bgImage = (CamdyImageView) activity.findViewById(R.id.iv_bg);
        videoParent = activity.findViewById(R.id.video_parent);
        matchLeftParent = activity.findViewById(R.id.match_left_parent);
        reportView = activity.findViewById(R.id.iv_report);
        contentText = (TextView) activity.findViewById(R.id.tv_content);
        contentText1 = (TextView) activity.findViewById(R.id.tv_content1);
        contentText2 = (TextView) activity.findViewById(R.id.tv_content2);
        verifiedView = activity.findViewById(R.id.tv_verified);
        gameIcon = (ImageView) activity.findViewById(R.id.game_icon);

        View locationView = activity.findViewById(R.id.tv_z_location);
        // INVISIBLE rather than GONE keeps the location slot's space in the layout for the
        // tertiary app id.
        if (AppConfig.isTertiaryAppId()) {
            locationView.setVisibility(View.INVISIBLE);
        } else {
            locationView.setVisibility(View.VISIBLE);
        }

        int strBeanNotEnough = R.string.str_bean_not_enough;

        // Html.fromHtml with a mode flag exists from API 24; older systems take the
        // single-argument form.
        if(Build.VERSION.SDK_INT >= 24) {
            contentText2.setText(Html.fromHtml(AppContext.getContext().getString(strBeanNotEnough), Html.FROM_HTML_MODE_LEGACY));
        }else {
            contentText2.setText( Html.fromHtml(AppContext.getContext().getString(strBeanNotEnough)));
        }
        giftView =  (SVGAImageView) this.activity.findViewById(R.id.iv_gift);
        bindClickListeners();
    }

    /**
     * Opens the purchase screen for the partner when the low-balance text is tapped; does nothing
     * while the partner profile is not loaded.
     */
    private void openPurchaseActivity() {
        if (otherUserInfo != null) {
            ServiceLocator.getService(TamiService.class)
                    .startPurchaseActivity(activity, otherUserInfo.userId, 11);
        }
    }


    /**
     * Handles both cancel buttons. Without a profile it finishes at once and records a separate
     * event; with one it records the click, then in PK mode only tracks a hangup, otherwise
     * inserts a cancel line and cancels the pending link request unless the partner role is "4".
     * The activity finishes on every path.
     */
    private void onCutCenterClicked() {
        if (otherUserInfo == null) {
            activity.finish();
            HashMap<String, String> map = new HashMap<>();
            map.put("from", from);
            map.put("otherVsId", otherVsId);
            map.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "LiveActivity_clickCutCenterBecauseNoData", map);
            return;
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("from", from);
            map.put("otherVsId", otherVsId);
            map.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "LiveActivity_clickCutCenter", map);
        }
        if (isPk) {
            trackHangup();
        } else {
            ServiceLocator.getService(IRongIMService.class).insertLinkMessage(true, otherVsId, AppContext.getContext().getString(R.string.tami_cancel));
            if (!TextUtils.equals(otherUserInfo.role, "4")) {
                LinkNetWorkHelper.cancelLinkRequest(otherUserInfo.userId, otherUserInfo.appId);
            }
        }
        activity.finish();
    }

    /**
     * Handles the reject button. Robot routes notify the refusal, record a decline, mark the robot
     * message read and insert either a robot call entry or a rejected line; lianmai and match
     * routes refuse the request on the server and insert a rejected line. Routes other than these
     * four do nothing here.
     */
    private void onCutClicked() {
        if (otherUserInfo == null) {
            activity.finish();
            return;
        }
        if (from.equals("FromRobotCall") || from.equals("FromRandomFinishActivity")) {
            endRobotLink();

            HashMap<String, String> map = new HashMap<>();
            map.put("anchorid", otherVsId);
            if (otherUserInfo != null) {
                map.put("anchorname", otherUserInfo.nickname);
            }
            map.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_robot_videocall_decline_click", map);

            // The read mark and follow-up message need a non-empty message id from setMessageId
            // and a partner user id.
            if (messageId != null && otherUserInfo != null && otherUserInfo.userId != null && !TextUtils.isEmpty(messageId)) {
                ServiceLocator.getService(IRongIMService.class).userReadAngleMessage(messageId, otherUserInfo.userId, otherUserInfo.appId);
                if (activity.isRobotMode) {
                    Gson gson = new Gson();
                    String de = gson.toJson(otherUserInfo);
                    ServiceLocator.getService(IRongIMService.class).insertMRobotCallMessage(otherVsId);
                } else {
                    insertLinkMessage2(false, AppContext.getContext().getString(R.string.tami_rejected));
                }
            }
            // For the random-finish route the first decline of each calendar day stores today's
            // yyyy-MM-dd string and posts goIMList instead of finishing; a later decline the same
            // day finds the stored date equal and finishes.
            if (from.equals("FromRandomFinishActivity")) {
                String oldDate = SpUtils.getString(AppContext.getContext(), PrefKeys.everyDayGoIMList, "");
                Date d = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String s = sdf.format(d);
                if (!TextUtils.equals(oldDate, s)) {
                    SpUtils.putString(AppContext.getContext(), PrefKeys.everyDayGoIMList, s);
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.goIMList;
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        } else if (from.equals("FromLianMai")
                || from.equals("FromTamiStyle")) {
            // The "click" reason goes with the server refusal, followed by a rejected line in the
            // chat from the partner's side.
            LinkNetWorkHelper.refuseLinkRequest(otherUserInfo.userId, otherUserInfo.appId,"click");
            ServiceLocator.getService(IRongIMService.class).insertLinkMessage(false, otherVsId, AppContext.getContext().getString(R.string.tami_rejected));

            if (TextUtils.equals(from, "FromTamiStyle")) {
                HashMap<String, String> map = new HashMap<>();
                if (otherUserInfo != null) {
                    map.put("anchorid", otherVsId);
                    map.put("anchorname", otherUserInfo.nickname);
                }
                map.put("LiveFrom", RuntimeState.pendingMessage);
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_matched_skip_click", map);
            }

            // Non-VIP accounts coming from the match route with the match UI as pending message
            // are sent to the random finish screen, whose callback clears userExtras and then
            // finishes; every other case finishes immediately.
            if (!UserInfoUtils2.isVip() && from.equals("FromTamiStyle") && TextUtils.equals(RuntimeState.pendingMessage, "fromTamiStyleMatchUIHelper")) {
                    ServiceLocator.getService(TamiService.class).startGoRandomFinishActivity(otherUserInfo.userId, otherUserInfo.appId, activity, RuntimeState.userExtras, false, new RefreshCallback() {
                        @Override
                        public void onRefresh() {
                            RuntimeState.userExtras = null;
                            activity.finish();
                        }
                    });
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Builds the preview player with the factory's default (0, 0) arguments and registers the
     * listener before any prepare call; an error releases the player, and start records the time
     * and notifies videoListener.
     */
    private void initVideoPlayer(boolean needVoice) {
        videoPlayer = new DefaultVideoPlayerFactory().create(0, 0);
        videoPlayer.init(activity, needVoice);
        videoPlayer.registeStateListener(new VideoPlayerListener() {
            @Override
            public void onBuffering() {

            }

            @Override
            public void onError(int what, String msg) {
                releasePlayer();
            }

            @Override
            public void onCompletion() {
            }

            @Override
            public void onPrepared() {
                // Without a listener the player re-prepares the stored URL on prepared; with one,
                // preparation is left as it was started by playVideo.
                if (videoListener == null) {
                    videoPlayer.prepare(playUrl);
                }
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onStart() {
                playStartTime = System.currentTimeMillis();
                if (videoListener != null) {
                    videoListener.start();
                }
            }
        });
    }

    /**
     * Only notifies the server when a partner profile exists and the screen was opened with
     * rejectNotify set.
     */
    public void endRobotLink() {
        if (otherUserInfo != null && rejectNotify) {
            LinkNetWorkHelper.refuseRobot(otherUserInfo.userId, otherUserInfo.appId);
        }
    }

    /**
     * Inserts a cancel line only when the partner is known, but finishes the activity in either
     * case.
     */
    public void cancelLink() {
        if (otherUserInfo != null) {
            ServiceLocator.getService(IRongIMService.class).insertLinkMessage(false, otherVsId, AppContext.getContext().getString(R.string.tami_cancel));
        }
        activity.finish();
    }

    public void releasePlayer(){
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Clears pending charge prompts, the free-time countdown and the delayed cancel button; the
     * handler carrying the post-call robot text is left alone.
     */
    public void removeCallbacks() {
        delayHandler.removeCallbacksAndMessages(null);
        freeTimeHandler.removeCallbacksAndMessages(null);
        cutCenterHandler.removeCallbacksAndMessages(null);
    }

    public void hidePriceText() {
        contentText2.setVisibility(View.GONE);
    }

    /**
     * Runs once per helper when a profile exists: it inserts the end line with the duration text
     * after two spaces, opens the IM conversation with the partner, schedules the robot text three
     * seconds later, then finishes.
     */
    public void onLinkEnded(String time) {
        if (isEnded) {
            return;
        }
        if (otherUserInfo != null) {
            ServiceLocator.getService(IRongIMService.class).insertLinkMessage(true, otherVsId,
                    AppContext.getContext().getString(R.string.tami_end) + "  " + time);
            ServiceLocator.getService(IRongIMService.class).startConversation(activity, otherVsId, otherUserInfo.nickname);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.getService(IRongIMService.class).sendRobotZText(otherVsId, robotZContent);
                }
            }, 3000);
            isEnded = true;
        }
        activity.finish();
    }

    /**
     * Duration tracking runs after finish() and uses callStartTime, so recordCallStart should have
     * been called when the call began.
     */
    public void onCallFinished() {
        if (otherUserInfo == null) {
            activity.finish();
            return;
        }
        activity.finish();
        trackCallEnd(callStartTime);
    }

    /**
     * Reuses an existing player, only updating whether it plays sound, and attaches the player's
     * render view to the left match container for random matches or to videoParent otherwise
     * before preparing the URL.
     */
    public void playVideo(String url, boolean needVoice) {
        this.playUrl = url;
        if(videoPlayer == null){
            initVideoPlayer(needVoice);
        } else {
            videoPlayer.setNeedVoice(needVoice);
        }
        //显示视频播放
        View renderView = videoPlayer.getRenderView(activity);

        if (TextUtils.equals(from, "FromRandomMatch")) {
            matchLeftParent.addView(renderView);
        } else {
            videoParent.addView(renderView);
        }
        videoPlayer.prepare(url);

    }

    /**
     * Only the match route shows the match overlay: it sets the three source tags, shows the heart
     * animation and both avatars, hides all three content texts and makes the state icon
     * INVISIBLE, which addRenderView later keeps instead of showing it.
     */
    private void showMatchPreview() {
        View view = activity.findViewById(R.id.matchParent);
        if (from.equals("FromTamiStyle")) {
            SourceTag.sourceTertiary = RuntimeState.pendingMessage;
            SourceTag.sourcePrimary = String.valueOf(otherUserInfo.id);
            SourceTag.sourceSecondary = otherUserInfo.nickname;

            view.setVisibility(View.VISIBLE);
            //出现动态爱心动画
            SimpleDraweeView simpleDraweeView = activity.findViewById(R.id.simpleView);
            ImageLoader.loadFrescoResource(R.mipmap.match_heart, simpleDraweeView);
            ImageView ivLeft = activity.findViewById(R.id.iv_left);
            if (!TextUtils.isEmpty(otherUserInfo.headImg))
                ImageLoader.loadUrlResized(ivLeft, otherUserInfo.headImg);
            ImageView ivRight = activity.findViewById(R.id.iv_right);
            ImageLoader.loadUrlResized(ivRight, selfUserInfo.headImg);
            TextView tvContent = activity.findViewById(R.id.tv_match_content);
            tvContent.setText(AppContext.getContext().getString(R.string.str_match_content, otherUserInfo.nickname));
            TextView tvContentBottom = activity.findViewById(R.id.tv_match_content_bottom);
            tvContentBottom.setText(AppContext.getContext().getString(R.string.str_match_content_bottom, otherUserInfo.nickname));
            contentText1.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            contentText2.setVisibility(View.GONE);
            trackMatchView();
            videoStateIcon.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the duration clock read by trackCallEnd and onCallFinished.
     */
    public void recordCallStart() {
        callStartTime = System.currentTimeMillis();
    }

    /**
     * Returns early when the diamonds text is missing from the layout; otherwise writes the
     * current gold to both balance texts and shows the match gold panel only for VIP accounts.
     */
    public void refreshDiamonds() {
        TextView textView = activity.findViewById(R.id.tv_diamonds_num);
        if (textView == null) {
            return;
        }
        long userGold = UserInfoUtils2.getGold();
        textView.setText(String.valueOf(userGold));
        ((TextView) activity.findViewById(R.id.match_tv_myglod)).setText(String.valueOf(userGold));
        if (UserInfoUtils2.isVip()) {
            activity.findViewById(R.id.match_bottom_parent_gold).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.match_bottom_parent_gold).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the state toggle and match overlay, then reports success; a non-caller reports "user
     * to anchor" with its own id, a caller reports "anchor to user" with the partner's id.
     */
    public void showCallSuccess() {
        videoStateText.setVisibility(View.GONE);
        videoStateIcon.setVisibility(View.GONE);
        activity.findViewById(R.id.matchParent).setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        if (!isCallerUser) {
            map.put("from", "user to anchor");
            map.put("anchorid", String.valueOf(selfUserInfo.id));
        } else {
            map.put("from", "anchor to user");
            map.put("anchorid", String.valueOf(otherUserInfo.id));
        }
        map.put("fromwhichtab", RuntimeState.pendingMessage);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_videocall_success", map);
    }

    /**
     * Only gifts sent by either party of this call are shown. For lianmaiType "0" the effect
     * plays in the free gift view, while both views are made visible.
     */
    public void showEffectGift2(GiftModel giftModel, String lianmaiType) {
        // Gifts from third parties are ignored, and nothing shows before the partner profile
        // exists.
        if (otherUserInfo != null && (giftModel.sendUserId.equals(otherUserInfo.userId) || giftModel.sendUserId.equals(selfUserInfo.userId))) {
            View view = activity.findViewById(R.id.giftView);
            view.setVisibility(View.VISIBLE);
            if (TextUtils.equals("0", lianmaiType)) {
                view = activity.findViewById(R.id.free_giftView);
                view.setVisibility(View.VISIBLE);
            }
            // For type "0" the effect is drawn into the free gift view, because view was
            // reassigned above; other types use the main gift view.
            ServiceLocator.getService(IGiftService.class).showEffectGift(view, giftModel);
        }
    }

    /**
     * Restarts a 60-second countdown: pending ticks are removed first so two countdowns never run
     * together. The text reads "60s", each tick one second later decrements and redraws ("59s",
     * "58s", …), and the runnable reposts itself while the count is above zero; at "0s" the panel
     * is hidden.
     */
    public void startFreeTimer() {
        freeSeconds = 60;
        freeTimeHandler.removeCallbacksAndMessages(null);
        activity.findViewById(R.id.parent_free_time_left).setVisibility(View.VISIBLE);
        TextView freeTime = activity.findViewById(R.id.tv_free_time_num);
        freeTime.setText(freeSeconds + "s");
        freeTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                freeSeconds--;
                freeTime.setText(freeSeconds + "s");
                if (freeSeconds > 0) {
                    freeTimeHandler.postDelayed(this, 1000);
                } else {
                    activity.findViewById(R.id.parent_free_time_left).setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    /**
     * Records the click and opens the gift panel addressed to the given user, tagged "videocall"
     * and bound to the activity's current channel name.
     */
    private void showGiftPanel(final UserInfoBean item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_videocall_gift_click", map);
        ServiceLocator.getService(IGiftService.class).showGiftView(item.nickname, item.userId, item.appId,
                String.valueOf(item.id), "videocall", activity.channelName);
    }


    /**
     * Asks for the partner's level with AnchorOrUser 1 for anchors and 0 otherwise, then on
     * success stores the grade on the profile and shows the matching level icon; it needs
     * otherUserInfo to be non-null.
     */
    public void loadUserLevel() {
        QueryLevelAo queryLevelAo = new QueryLevelAo();
        if (otherUserInfo.isAnchor()) {
            queryLevelAo.AnchorOrUser = 1;
        } else {
            queryLevelAo.AnchorOrUser = 0;
        }
        queryLevelAo.targetUserId = otherUserInfo.userId;
        queryLevelAo.targetAppId = otherUserInfo.appId;
        LiveRoomApiClient.queryAnchorOrUserLevel(queryLevelAo, new RetrofitCallback<QueryLevelBean>() {
            @Override
            public void onSuccess(final QueryLevelBean data) {
                otherUserInfo.level = data.grade;
                ImageView viewById = activity.findViewById(R.id.iv_user_level);
                viewById.setVisibility(View.VISIBLE);
                LevelIconHelper.setLevelIcon(data.grade, viewById);
            }
        });
    }

    /**
     * Without a profile any tap finishes the activity; fast repeat taps are dropped; then the
     * tapped view is matched by identity against the views registered in bindClickListeners.
     */
    @Override
    public void onClick(View v) {
        if (otherUserInfo == null) {
            activity.finish();
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(centerView) || v.equals(centerBottomView)) {
            onCutCenterClicked();
        } else if (v.equals(cutView)) {
            onCutClicked();
        } else if (v.equals(acceptLinkSvga)) {
            onAcceptClicked();
        } else if (v.equals(reportView)) {
            if (otherUserInfo != null) {
                ServiceLocator.getService(TamiService.class).goReportActivity(otherUserInfo.id + "", otherUserInfo.userId);
            } else {
                ServiceLocator.getService(TamiService.class).goReportActivity(otherVsId, "");
            }
        } else if (v.equals(videoStateIcon)) {
            toggleVideoState();
        } else if (v.equals(contentText2)) {
            openPurchaseActivity();
        } else if (v.equals(gameIcon)) {
            ServiceLocator.getService(IActivityService.class).showGameBotDialog(activity);
        }
    }

    /**
     * Hides both cancel buttons and, after a delay read from the "self_call_time" config in
     * seconds, shows the bottom one if the call is already linked or the centred one otherwise. A
     * missing or non-numeric value makes parseInt throw, leaving the default of 5, so the delay is
     * 5000 ms; a value of "8" gives 8000 ms. Any earlier pending reveal is cancelled first, so
     * repeated calls restart the wait.
     */
    public void showCutCenterDelayed() {
        //居中的取消按钮;
        centerView.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.tv_onetoone_lianmai_cut_center).setVisibility(View.INVISIBLE);
        centerBottomView.setVisibility(View.INVISIBLE);
        cutCenterHandler.removeCallbacksAndMessages(null);

        int time = 5;
        try {
            String self_call_time = ServiceLocator.getService(TamiService.class).getAppConfigByKey("self_call_time");
            time = Integer.parseInt(self_call_time);
        } catch (Exception e) {
        }
        StackTraceLogger.logTagged("showCutCenterViewBefore", "showCutCenterViewBefore  time " + time);
        cutCenterHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (centerView != null) {
                    if (liveViewReady) {
                        StackTraceLogger.logTagged("showCutCenterViewBefore", "showCutCenterViewBefore 2");
                        centerBottomView.setVisibility(View.VISIBLE);
                    } else {
                        StackTraceLogger.logTagged("showCutCenterViewBefore", "showCutCenterViewBefore 1");
                        centerView.setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.tv_onetoone_lianmai_cut_center).setVisibility(View.VISIBLE);
                    }
                }
            }
        }, time * 1000);
    }

    /**
     * The visible label doubles as the state: if it reads the "open" string the local camera is
     * being shown and is now hidden, otherwise it is shown again. The first child of the right
     * match container or of the robot preview container is the surface added by addRenderView, and
     * both the child and the container are toggled.
     */
    private void toggleVideoState() {
        if (videoStateText.getText().equals(AppContext.getContext().getString(R.string.str_open))) {
            //关闭状态
            videoStateText.setText(AppContext.getContext().getString(R.string.str_close));
            videoStateIcon.setImageResource(R.mipmap.iv_vedio_statue_close);

            if (TextUtils.equals(from, "FromRandomMatch")) {
                //表示是匹配
                if (matchRightParent.getChildCount() > 0) {
                    matchRightParent.getChildAt(0).setVisibility(View.GONE);
                }
                matchRightParent.setVisibility(View.GONE);
            } else {
                if (robotPreviewParent.getChildCount() > 0) {
                    robotPreviewParent.getChildAt(0).setVisibility(View.GONE);
                }
                robotPreviewParent.setVisibility(View.GONE);
            }

        } else {
            //开启状态
            videoStateText.setText(AppContext.getContext().getString(R.string.str_open));
            videoStateIcon.setImageResource(R.mipmap.iv_vedio_statue_open);
            if (TextUtils.equals(from, "FromRandomMatch")) {
                //表示是匹配
                if (matchRightParent.getChildCount() > 0) {
                    matchRightParent.getChildAt(0).setVisibility(View.VISIBLE);
                }
                matchRightParent.setVisibility(View.VISIBLE);
            } else {
                if (robotPreviewParent.getChildCount() > 0) {
                    robotPreviewParent.getChildAt(0).setVisibility(View.VISIBLE);
                }
                robotPreviewParent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the tap, then branches on the route. Robot routes record the robot and IM accept
     * events and start the connecting prompt; lianmai either accepts straight away or starts the
     * charge prompt; the match route starts the prompt with the text kept INVISIBLE. Other routes
     * only record the tap.
     */
    private void onAcceptClicked() {
        HashMap<String, String> clickMap = new HashMap<>();
        clickMap.put("from", from);
        clickMap.put("otherVsId", otherVsId);
        clickMap.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_LiveActivity_AcceptClickView", clickMap);
        if (from.equals("FromRobotCall") || from.equals("FromRandomFinishActivity")) {
            HashMap<String, String> robotMap = new HashMap<>();
            robotMap.put("videoUrl", "url is null");
            // Reads otherUserInfo without a null check, which holds because onClick finishes the
            // activity before dispatching when the profile is missing.
            robotMap.put("robotId", String.valueOf(otherUserInfo.id));
            robotMap.put("robotName", otherUserInfo.nickname);
            robotMap.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEventDefault("Tami_ClickAcceptRobotZ", robotMap);

            trackRobotAccept();
            trackImAccept();
            //接通中
            int strAgoraConnecting = R.string.str_agora_connecting;
            showStatusText(R.string.str_agora_connecting, strAgoraConnecting, View.VISIBLE, 7);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_LiveActivity_AcceptClickFromRobot", null);
        } else if (from.equals("FromLianMai")) {
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_LiveActivity_AcceptClickFromLianMai", null);

            StackTraceLogger.logTagged("mySelfUserInfo", "mySelfUserInfo   " + new Gson().toJson(selfUserInfo));
            // Accepts directly for anchors, free calls, or VIP accounts whose gold covers the
            // price: for example gold 500 against price 300 accepts, while gold 200 or a non-VIP
            // account goes to the charge prompt below.
            if (selfUserInfo.isAnchor() || isFreeCall || (selfUserInfo.isVip() && linkPrice != null && selfUserInfo.gold >= linkPrice.price)) {
                contentText1.setVisibility(View.GONE);
                acceptLinkSvga.setVisibility(View.GONE);
                cutView.setVisibility(View.GONE);
                centerView.setVisibility(View.VISIBLE);
                videoStateText.setVisibility(View.GONE);
                cutCenterText.setVisibility(View.VISIBLE);
                showCutCenterDelayed();
                if (otherUserInfo != null) {
                    // Once the server accepts, the returned token, channel and live id are handed
                    // to the activity to join the channel.
                    LinkNetWorkHelper.acceptLink(otherUserInfo.userId, otherUserInfo.appId, new LinkResultListener() {
                        @Override
                        public void onLinkResult(String token, String channelName , String vsId) {
                            postChannelEvent(token, channelName,vsId);
                        }
                    });
                }
            } else {
                // The trailing number is forwarded to chargeForCall by showStatusText.
                int strAgoraConnecting = R.string.str_agora_connecting;
                showStatusText(strAgoraConnecting, strAgoraConnecting, View.VISIBLE, 6);
            }
        } else if (from.equals("FromTamiStyle")) {
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_LiveActivity_AcceptClickFromMatch", null);
            //接通中
            int strAgoraConnecting = R.string.str_agora_connecting;
            showStatusText(strAgoraConnecting, strAgoraConnecting, View.INVISIBLE, 15);
            HashMap<String, String> map = new HashMap<>();
            map.put("LiveFrom", RuntimeState.pendingMessage);
            if (otherUserInfo != null) {
                map.put("anchorid", otherVsId);
                map.put("anchorname", otherUserInfo.nickname);
            }
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_matched_accept_click", map);
        }
    }

    /**
     * Shows the beauty settings popup anchored to the bottom of the root layout.
     */
    private void showBeautyPopup() {
        BeautyPopupWindow popupWindow = new BeautyPopupWindow(activity);
        popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the listener before starting playback so the player's onStart and onPrepared see it.
     */
    public void playWithListener(String url, boolean needVoice, VideoListener2 listener) {
        videoListener = listener;
        playVideo(url, needVoice);
    }

    /**
     * Needs the partner profile. Non-VIP accounts skip the request and get a fixed price of 300,
     * VIP accounts ask the server; either way the loaded flag is set and showRealUiIfReady runs,
     * and a server reply arriving while the activity is finishing is dropped.
     */
    private void requestLinkPrice() {
        if (otherUserInfo == null) {
            return;
        }
        LinkRequestAo linkRequestAo = new LinkRequestAo();
        linkRequestAo.appId = otherUserInfo.appId;
        linkRequestAo.userId = otherUserInfo.userId;
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("vsId", otherVsId);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEventDefault("LiveActivity_getLinkPrice", map);

        if (!UserInfoUtils2.isVip()) {
            linkPrice = new LinkPriceResult();
            linkPrice.price = 300;
            isLinkPriceLoaded = true;
            HashMap<String, String> successMap = new HashMap<>();
            successMap.put("from", from);
            successMap.put("vsId", otherVsId);
            successMap.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "LiveActivityGetLinkPriceSuccess", successMap);
            showRealUiIfReady();
            return;
        }
        LiveRoomApiClient.getLinkPrice(linkRequestAo, new RetrofitCallback<LinkPriceResult>() {
            @Override
            public void onSuccess(final LinkPriceResult data) {
                if (activity.isFinishing()
                        || activity.isDestroyed()) {
                    return;
                }
                linkPrice = data;
                isLinkPriceLoaded = true;
                HashMap<String, String> map = new HashMap<>();
                map.put("from", from);
                map.put("vsId", otherVsId);
                map.put("LiveFrom", RuntimeState.pendingMessage);
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "LiveActivityGetLinkPriceSuccess", map);
                showRealUiIfReady();
            }
        });
    }


    /**
     * Runs from both loaders; it only acts when both flags are set. Outgoing calls preview the
     * partner's own private video and photo, other routes use what initLiveData stored;
     * trackRobotView then runs, which calls showMatchViews again.
     */
    private void showRealUiIfReady() {
        if (isLinkPriceLoaded && isUserInfoLoaded) {
            showMatchViews();
            HashMap<String, String> map = new HashMap<>();
            map.put("from", from);
            map.put("vsId", otherVsId);
            map.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "LiveActivityshowRealUI", map);

            if (from.equals("FromMySelfCall")) {
                showVideoPreview(otherUserInfo, otherUserInfo.privateVideoUrl,otherUserInfo.privatePhotoUrl);
            } else {
                showVideoPreview(otherUserInfo, videoUrl, privateImageUrl);
            }
            trackRobotView();
        }
    }

    /**
     * Sends no request of its own; it records the lookup and checks readiness, which does nothing
     * unless both loads have already finished.
     */
    private void loadFreeVideoStatus() {
        UserBaseAo userBaseAo = new UserBaseAo();
        userBaseAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("vsId", otherVsId);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEventDefault("LiveActivity_getUserFreeVideoStatus", map);
        showRealUiIfReady();
    }

    /**
     * Fetches the partner profile by vsId. The profile is cached even if the activity is closing,
     * but nothing else happens then; otherwise the loaded flag is set before requestLinkPrice
     * runs, so the price step always finds the profile.
     */
    private void loadPartnerInfo() {
        VsUserAo vsUserAo = new VsUserAo();
        vsUserAo.vsId = otherVsId;

        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("vsId", otherVsId);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEventDefault("LiveActivity_getUserInfoByVsId", map);
        LiveRoomApiClient.queryUserVsid(vsUserAo, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                UserInfoCache.putUserInfo(String.valueOf(data.id), data);
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                isUserInfoLoaded = true;
                HashMap<String, String> map = new HashMap<>();
                map.put("from", from);
                map.put("vsId", otherVsId);
                map.put("LiveFrom", RuntimeState.pendingMessage);
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "LiveActivityGetUserInfoByVsIdSuccess", map);
                otherUserInfo = data;
                ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(otherVsId, otherUserInfo.nickname, otherUserInfo.headImg);
                requestLinkPrice();
                SourceTag.sourcePrimary = String.valueOf(data.id);
                SourceTag.sourceSecondary = data.nickname;
            }
        });
    }


    /**
     * Returns early after onMatchFound. For outgoing calls the accept and reject controls are
     * hidden and the centred cancel button appears after the configured delay; every other route
     * shows accept and reject with their labels and hides the centred cancel.
     */
    public void showMatchViews() {
        if (isMatchShown) {
            return;
        }
        if (from.equals("FromMySelfCall")) {
            acceptLinkSvga.setVisibility(View.GONE);
            cutView.setVisibility(View.GONE);
            acceptText.setVisibility(View.GONE);
            cutText.setVisibility(View.GONE);
            showCutCenterDelayed();
        } else {
            acceptLinkSvga.setVisibility(View.VISIBLE);
            cutView.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.GONE);
            acceptText.setVisibility(View.VISIBLE);
            cutText.setVisibility(View.VISIBLE);
            cutCenterText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the partner header first, then chooses a background: the preview video if one
     * survives, otherwise a blurred private image on both background views, otherwise the blurred
     * avatar. Outgoing, match, robot and random-finish previews always drop the video.
     */
    private void showVideoPreview(UserInfoBean userInfo, String previewVideoUrl, String previewImageUrl) {
        fillUserInfo();
        if (from.equals("FromMySelfCall") || from.equals("FromTamiStyle")
                || isRobot || from.equals("FromRandomFinishActivity")) {
            previewVideoUrl = "";
        }
        if (isRobot) {
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(videoUrl)) {
                map.put("videoUrl", videoUrl);
            } else {
                map.put("videoUrl", "video url null");
            }
            map.put("robotId", String.valueOf(otherUserInfo.id));
            map.put("robotName", otherUserInfo.nickname);
            map.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEventDefault("Tami_GetRobotZ", map);
        }
        if (!TextUtils.isEmpty(previewVideoUrl)) {
            playVideo(previewVideoUrl, false);
        } else if (!TextUtils.isEmpty(previewImageUrl)) {
            CamdyImageView imageView = (CamdyImageView) activity.findViewById(R.id.iv_z_bg);
            imageView.setVisibility(View.VISIBLE);

            ImageLoader.loadBlurredImageWith(previewImageUrl, imageView, 3, 10);
            
            CamdyImageView live_wait = (CamdyImageView)activity.findViewById(R.id.iv_live_wait_bg);
            ImageLoader.loadBlurredImageWith(previewImageUrl, live_wait, 3, 10);
        } else {
            CamdyImageView imageView = (CamdyImageView) activity.findViewById(R.id.iv_z_bg);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadBlurredImageWith(userInfo.headImg, imageView, 3, 10);
            
            CamdyImageView live_wait = (CamdyImageView)activity.findViewById(R.id.iv_live_wait_bg);
            ImageLoader.loadBlurredImageWith(otherUserInfo.headImg, live_wait, 3, 10);

        }
        // checkCanCall returns true only when the own profile is missing, which ends this method
        // before the badge and match preview steps.
        if (from.equals("FromMySelfCall")) {
            if (checkCanCall()) {
                return;
            }
        } else if (from.equals("FromRobotCall") || from.equals("FromRandomFinishActivity")) {
            showCallPrompt();
        } else if (from.equals("FromLianMai")) {
            openLianMai();
        } else if (from.equals("FromRandomMatch")) {
            SourceTag.sourceTertiary = "Form_MatchPreview";
            SourceTag.sourcePrimary = String.valueOf(otherUserInfo.id);
            SourceTag.sourceSecondary = otherUserInfo.nickname;
        }
        // Anchors never see the verified badge.
        if (selfUserInfo != null && selfUserInfo.isAnchor()) {
            verifiedView.setVisibility(View.GONE);
        }
        showMatchPreview();
    }

    /**
     * Sets the source tags and records the open, then for non-anchors shows contentText1: with the
     * price text when the account is VIP and its gold covers linkPrice, as it stands otherwise.
     */
    public void openLianMai() {
        SourceTag.sourceTertiary = RuntimeState.pendingMessage;
        SourceTag.sourcePrimary = String.valueOf(otherUserInfo.id);
        SourceTag.sourceSecondary = otherUserInfo.nickname;

        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", String.valueOf(otherUserInfo.id));
        map.put("anchorname", String.valueOf(otherUserInfo.nickname));
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_OpenLiveActivityFromLianMai", map);
        if (!selfUserInfo.isAnchor()) {
            if (selfUserInfo.isVip() && linkPrice != null && selfUserInfo.gold >= linkPrice.price) {
                if (linkPrice != null) {
                    //需要消耗钻石
                    contentText1.setVisibility(View.VISIBLE);
                    contentText1.setText(AppContext.getContext().getString(R.string.str_call_cost, String.valueOf(linkPrice.price)));
                }
            } else {
                //余额不足
                contentText1.setVisibility(View.VISIBLE);
            }
        }
        // Anchors are treated as the called side and everyone else as the caller.
        if (selfUserInfo.isAnchor()) {
            isCallerUser = false;
        } else {
            isCallerUser = true;
        }
    }

    /**
     * Integer division drops the milliseconds: a call started 45,500 ms ago reports "45" seconds
     * and type "1"; anything under 30 seconds, such as 29,999 ms giving 29, reports type "0".
     */
    private void trackCallEnd(long callStartTime) {
        HashMap<String, String> map = new HashMap<>();
        long seconds = (System.currentTimeMillis() - callStartTime) / 1000;
        if (otherUserInfo != null) {
            map.put("anchorid", String.valueOf(otherUserInfo.id));
        }
        map.put("calltime", String.valueOf(seconds));
        if (seconds < 30) {
            map.put("type", "0");
        } else {
            map.put("type", "1");
        }
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_videocall_end", map);
    }

    private void trackMatchView() {
        HashMap<String, String> map = new HashMap<>();
        if (otherUserInfo != null) {
            map.put("anchorid", String.valueOf(otherUserInfo.id));
            map.put("anchorname", String.valueOf(otherUserInfo.nickname));
        }
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_matched_view", map);
    }

    /**
     * Role, partner and channel fields are only added when both profiles are present; LiveFrom is
     * always sent.
     */
    private void trackHangup() {
        HashMap<String, String> map = new HashMap<>();
        if (selfUserInfo != null && otherUserInfo != null) {
            if (selfUserInfo.isAnchor()) {
                map.put("from", "anchor");
            } else {
                map.put("from", "user");
            }
            map.put("anchorid", String.valueOf(otherUserInfo.id));
            map.put("anchorname", String.valueOf(otherUserInfo.nickname));
            if (!TextUtils.isEmpty(activity.channelName)) {
                map.put("channel", activity.channelName);
            }
        }
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_video_hangup_click", map);
    }

    /**
     * Reports only when both the robot type and robot tag are non-empty; the message id is the
     * robot prefix followed by the tag.
     */
    private void trackImAccept() {
        HashMap<String, String> imMap = new HashMap<>();
        if (otherVsId != null) {
            imMap.put("anchorid", otherVsId);
        }
        if (!TextUtils.isEmpty(RobotMessageInfo.robotType)) {
            if (!TextUtils.isEmpty(RobotMessageInfo.robotTag)) {
                imMap.put("messageid", RobotMessageInfo.getRobotPrefix() + RobotMessageInfo.robotTag);
                imMap.put("messageType", RobotMessageInfo.getRobotCode());
                if (otherUserInfo != null) {
                    imMap.put("anchorname", otherUserInfo.nickname);
                }
                imMap.put("LiveFrom", RuntimeState.pendingMessage);
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_im_videocall_accept_click", imMap);
            }
        }
    }

    private void trackRobotAccept() {
        HashMap<String, String> map = new HashMap<>();
        map.put("LiveFrom", RuntimeState.pendingMessage);
        map.put("anchorid", otherVsId);
        if (otherUserInfo != null) {
            map.put("anchorname", otherUserInfo.nickname);
        }
        if (!isAcceptReported) {
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_robot_videocall_accept_click", map);
            isAcceptReported = true;
        }
    }

    /**
     * Records a view only on the robot routes, but always calls showMatchViews so the prompt
     * controls appear.
     */
    private void trackRobotView() {
        if ("FromRobotCall".equals(from) || from.equals("FromRandomFinishActivity")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("anchorid", otherVsId);
            if (otherUserInfo != null && !TextUtils.isEmpty(otherUserInfo.nickname)) {
                map.put("anchorname", otherUserInfo.nickname);
            }
            map.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_robot_videocall_view", map);
        }
        showMatchViews();
    }

    public UserInfoBean getOtherUserInfo() {
        return otherUserInfo;
    }

    public VideoPlayer getPlayer() {
        return videoPlayer;
    }

    public void hideNormalBottom() {
        activity.findViewById(R.id.parent_normalbottom).setVisibility(View.GONE);
    }

    public void showNormalBottom() {
        activity.findViewById(R.id.parent_normalbottom).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the prompt text and records the partner as the source for later purchases.
     */
    private void showCallPrompt() {
        contentText1.setVisibility(View.VISIBLE);
        SourceTag.sourceTertiary = RuntimeState.pendingMessage;
        SourceTag.sourcePrimary = String.valueOf(otherUserInfo.id);
        SourceTag.sourceSecondary = otherUserInfo.nickname;

    }

    /**
     * Returns silently when either profile or the price is missing; otherwise opens the purchase
     * dialog with the first flag false and the current price.
     */
    private void chargeForCall(int from) {
        if (selfUserInfo == null || otherUserInfo == null || linkPrice == null) {
            return;
        }

        VipCheckHelper.showPurchaseDialog(false, linkPrice.price, activity);
    }

    /**
     * Returns true only when the own profile is missing. Non-anchor paid calls start the price
     * prompt; the link request is sent when the account is VIP with enough gold or the busy flag
     * is set, e.g. VIP with gold 300 against price 300 sends, gold 299 without busy does not. Both
     * remaining paths return false.
     */
    private boolean checkCanCall() {
        SourceTag.sourceTertiary = RuntimeState.pendingMessage;
        SourceTag.sourcePrimary = String.valueOf(otherUserInfo.id);
        SourceTag.sourceSecondary = otherUserInfo.nickname;
        if (selfUserInfo == null) {
            return true;
        }
        if (!selfUserInfo.isAnchor() && !isFreeCall) {
            checkLinkPrice(otherVsId);
        }
        if ((!selfUserInfo.isVip() || linkPrice == null || selfUserInfo.gold < linkPrice.price) && !RuntimeState.isBusy()) {
            return false;
        }
        requestLink();
        return false;
    }

    /**
     * Without a profile the activity finishes; partners with role "4" get no request; otherwise
     * the link result is forwarded to the activity as a channel join.
     */
    public void requestLink() {
        if (otherUserInfo == null) {
            activity.finish();
            return;
        }
        if (TextUtils.equals(otherUserInfo.role, "4")) {
            return;
        }
        LinkNetWorkHelper.sendLinkRequest(otherUserInfo.userId, otherUserInfo.appId, String.valueOf(otherUserInfo.id), false, new LinkResultListener() {
            @Override
            public void onLinkResult(String token, String channelName, String vsId) {
                postChannelEvent(token, channelName, vsId);
            }
        });
    }

    /**
     * Ends the waiting camera overlay; for non-random routes with a known price it hides the top
     * price panel and writes the rate, e.g. "300 /min".
     */
    public void showRealPrice() {
        activity.findViewById(R.id.live_wait_bg).setVisibility(View.GONE);
        if(liveWaitCamera != null){
            liveWaitCamera.clearAnimation();
        }
        if (!TextUtils.equals(from, "FromRandomMatch")) {
            if (linkPrice == null) {
                return;
            }

            activity.findViewById(R.id.parent_match_top_price).setVisibility(View.GONE);
            ((TextView) activity.findViewById(R.id.tv_price_match)).setText(linkPrice.price + " /min");
        }
    }

    public void showPriceText() {
        contentText2.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the local camera surface. For non-lianmai routes the state toggle is reset to open; the
     * icon stays INVISIBLE if showMatchPreview hid it that way. The container chosen here is the
     * one toggleVideoState and showLinkedViews later show or hide.
     */
    public void addRenderView(SurfaceView surfaceView, RelativeLayout.LayoutParams localLayoutParams) {

        if (!from.equals("FromLianMai")) {
            videoStateText.setText(AppContext.getContext().getString(R.string.str_open));
            videoStateIcon.setImageResource(R.mipmap.iv_vedio_statue_open);
            videoStateText.setVisibility(View.VISIBLE);
            if (videoStateIcon.getVisibility() != View.INVISIBLE) {
                videoStateIcon.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.equals(from, "FromRandomMatch")) {
            matchRightParent.setVisibility(View.VISIBLE);
            matchRightParent.addView(surfaceView, localLayoutParams);
        } else {
            robotPreviewParent.setVisibility(View.VISIBLE);
            robotPreviewParent.addView(surfaceView, localLayoutParams);
        }
    }

    //显示通话中的视图和底部按钮
    public void showLinkedViews() {
        // Shows the local camera container used by the route, hides the centred cancel button and
        // marks the call as linked for the delayed cancel runnable.
        if (TextUtils.equals(from, "FromRandomMatch")) {
            if (matchRightParent.getChildCount() > 0) {
                matchRightParent.getChildAt(0).setVisibility(View.VISIBLE);
            }
            matchRightParent.setVisibility(View.VISIBLE);
        } else {
            if (robotPreviewParent.getChildCount() > 0) {
                robotPreviewParent.getChildAt(0).setVisibility(View.VISIBLE);
            }
            robotPreviewParent.setVisibility(View.VISIBLE);
        }
        activity.findViewById(R.id.tv_onetoone_lianmai_cut_center).setVisibility(View.GONE);
        activity.findViewById(R.id.live_onetoone_lianmai_cut_center).setVisibility(View.GONE);
        SvgaHelper.playByName(AppContext.getContext(), "ivgift.svga", giftView);
        giftView.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.gropMyHadJionBottom).setVisibility(View.VISIBLE);
        liveViewReady = true;
        if (RuntimeState.isGameEnabled()) {
            gameIcon.setVisibility(View.VISIBLE);
        } else {
            gameIcon.setVisibility(View.GONE);
        }
        // The gift button is clickable only after the call is linked, and is visible only for
        // partners whose app id equals the third-party app id.
        giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGiftPanel(otherUserInfo);
            }
        });
        if (otherUserInfo != null && TextUtils.equals(otherUserInfo.appId, AppConfig.getThirdPartyAppId())) {
            giftView.setVisibility(View.VISIBLE);
        } else {
            giftView.setVisibility(View.INVISIBLE);
        }
        TextView diamondsText = activity.findViewById(R.id.tv_diamonds_num);
        long userGold = UserInfoUtils2.getGold();
        diamondsText.setText(String.valueOf(userGold));
        ((TextView) activity.findViewById(R.id.match_tv_myglod)).setText(String.valueOf(userGold));
        if (UserInfoUtils2.isVip()) {
            activity.findViewById(R.id.match_bottom_parent_gold).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.match_bottom_parent_gold).setVisibility(View.GONE);
        }
        // Opens the diamond dialog on whatever activity is currently tracked, and only while that
        // activity is alive.
        activity.findViewById(R.id.parent_bottom_gold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityTracker.getInstance().getCurrentActivity() != null
                        && !ActivityTracker.getInstance().getCurrentActivity().isDestroyed()
                        && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                    ServiceLocator.getService(TamiService.class)
                            .getDiamondDialog(ActivityTracker.getInstance().getCurrentActivity(), null).show();
                }
            }
        });
    }

    /**
     * An anchor's own account is reported as "user" with its own id; otherwise the partner's id is
     * sent with "anchor".
     */
    public void trackCallDelay() {
        HashMap<String, String> map = new HashMap<>();
        if (selfUserInfo != null && selfUserInfo.isAnchor()) {
            map.put("from", "user");
            map.put("anchorid", String.valueOf(selfUserInfo.id));
        } else if (otherUserInfo != null) {
            map.put("from", "anchor");
            map.put("anchorid", String.valueOf(otherUserInfo.id));
        }
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_videocall_delay", map);
    }

    /**
     * Releases the preview player, hides its container and first child, and resets the shared call
     * state.
     */
    public void stopPlayback() {
        releasePlayer();
        videoParent.setVisibility(View.GONE);
        if(videoParent.getChildCount() > 0){
            videoParent.getChildAt(0).setVisibility(View.GONE);
        }
        //调用reset
        CallStateManager.getInstance().reset();
    }

    /**
     * Returns when no profile exists; otherwise fills the top partner bar and the match bar, adds
     * the animated background on random matches, and sends a new level query on every call.
     */
    public void fillUserInfo() {
        if (otherUserInfo == null) {
            return;
        }
        activity.findViewById(R.id.parent_live_top_z).setVisibility(View.VISIBLE);
        ImageView ivHead = (ImageView) activity.findViewById(R.id.iv_z_head);
        TextView tvAge = (TextView) activity.findViewById(R.id.tv_z_age);
        TextView tvName = (TextView) activity.findViewById(R.id.tv_z_name);
        tvName.setText(otherUserInfo.nickname);
        ImageLoader.loadGenderAvatarUrl(ivHead, otherUserInfo.headImg, 0);
        tvAge.setText(otherUserInfo.getAge());

        //上面的匹配栏也填充
        ImageView left = activity.findViewById(R.id.match_iv_top_left);
        ImageLoader.loadUrlResized(left, otherUserInfo.headImg);
        TextView leftText = activity.findViewById(R.id.match_tv_name);
        leftText.setText(otherUserInfo.nickname);
        TextView leftTextAge = activity.findViewById(R.id.match_tv_age);
        leftTextAge.setText(otherUserInfo.getAge());
        if (TextUtils.equals(from, "FromRandomMatch")) {
            //动画背景
            SVGAImageView svgaImageView = activity.findViewById(R.id.match_svga_bg);
            SvgaHelper.playByName(AppContext.getContext(),"match_bg_big.svga", svgaImageView);
            ImageView big_bg = activity.findViewById(R.id.match_ivbig_bg);
            ImageLoader.loadUrlResized(big_bg, otherUserInfo.headImg);
        }
        loadUserLevel();
    }

    public void setPkMode(boolean pkMode) {
        this.isPk = pkMode;
    }

    /**
     * Inserts a cancel line when the partner is known and finishes in every case.
     */
    public void onCancelLink() {
        if (otherUserInfo == null) {
            activity.finish();
            return;
        }
        ServiceLocator.getService(IRongIMService.class).insertLinkMessage(false, otherVsId, AppContext.getContext().getString(R.string.tami_cancel));
        activity.finish();
    }

    /**
     * Entry point after construction: stores the preview sources and robot flag used later by
     * showRealUiIfReady and showVideoPreview, then starts the loads.
     */
    public void initLiveData(final String videoUrl, final String privateImageUrl, boolean isRobot) {
        this.videoUrl = videoUrl;
        this.privateImageUrl = privateImageUrl;
        this.isRobot = isRobot;
        HashMap<String, String> map = new HashMap<>();
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "openLiveActivity", map);
        loadFreeVideoStatus();
        loadPartnerInfo();
    }

    /**
     * Keeps the camera view so showRealPrice can stop its animation when the wait ends.
     */
    public void showWaitCamera() {
        activity.findViewById(R.id.live_wait_bg).setVisibility(View.VISIBLE);
        liveWaitCamera = (SimpleDraweeView) activity.findViewById(R.id.iv_live_wait_camera);
        ImageLoader.loadFrescoResource(R.drawable.iv_match_cemara_en,liveWaitCamera);
    }

    /**
     * Finishes the activity when no profile exists instead of inserting the line.
     */
    public void insertLinkMessage2(boolean isSelf, String rejected) {
        if (otherUserInfo == null) {
            activity.finish();
            return;
        }
        ServiceLocator.getService(IRongIMService.class).insertLinkMessage(isSelf, otherVsId, rejected);
    }

    /**
     * Builds the join request for the activity: the server token, the own numeric id as uid, the
     * channel name, "http" as the message source and the live id.
     */
    void postChannelEvent(String token, String cname,String vsid) {
        EventBusBaseData data = new EventBusBaseData();
        data.map = new HashMap<>();
        data.map.put("token", token);
        data.map.put("uid", String.valueOf(UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.id));
        data.map.put("channel", cname);
        data.map.put("messagefrom", "http");
        data.map.put("liveId", vsid);
        activity.onJoinLinkRequest(data);
    }

    /**
     * The gift button and the gold button are not bound here; showLinkedViews attaches their own
     * listeners.
     */
    private void bindClickListeners() {
        centerView.setOnClickListener(this);
        centerBottomView.setOnClickListener(this);
        videoStateIcon.setOnClickListener(this);
        acceptLinkSvga.setOnClickListener(this);
        cutView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        contentText2.setOnClickListener(this);
        gameIcon.setOnClickListener(this);
    }

    public void setRobotZContent(String content) {
        robotZContent = content;
    }

    public void setMessageId(String mCurRobotInfo) {
        messageId = mCurRobotInfo;
    }

    /**
     * Handles a match pushed with the partner's details in a map. isMatchShown is set first so
     * later showMatchViews calls keep the connected layout; the id comes from parsing "otherUid",
     * so a missing or non-numeric value throws before the preview starts.
     */
    public void onMatchFound(final HashMap<String, String> map) {
        StackTraceLogger.logTagged("IRongIMServiceImp", "fromMatGet2008  " + new Gson().toJson(map));
        isMatchShown = true;
        contentText1.setVisibility(View.GONE);
        acceptLinkSvga.setVisibility(View.GONE);
        cutView.setVisibility(View.GONE);
        centerView.setVisibility(View.VISIBLE);
        videoStateText.setVisibility(View.GONE);
        cutCenterText.setVisibility(View.VISIBLE);

        otherUserInfo = new UserInfoBean();
        otherUserInfo.age = map.get("age");
        otherUserInfo.headImg = map.get("headImg");
        otherUserInfo.id = Long.parseLong(map.get("otherUid"));
        otherVsId = map.get("otherUid");
        otherUserInfo.userId = map.get("userId");
        otherUserInfo.nickname = map.get("nickname");
        otherUserInfo.appId = map.get("appId");

        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(otherVsId, otherUserInfo.nickname, otherUserInfo.headImg);

        // Empty URLs make showVideoPreview fall back to the blurred avatar; the duration clock and
        // delayed cancel button start right after.
        showVideoPreview(otherUserInfo, "", "");
        recordCallStart();
        showCutCenterDelayed();

        if(otherUserInfo != null && TextUtils.equals(otherUserInfo.appId, AppConfig.getThirdPartyAppId())) {
            giftView.setVisibility(View.VISIBLE);
        } else {
            giftView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * If contentText1 already shows the first string the charge runs now, otherwise two seconds
     * later on delayHandler. Callers pass the connecting string for both, so a first accept tap
     * writes "connecting" and charges after 2 s, while a second tap that still finds "connecting"
     * charges immediately; the visibility argument then applies to the text.
     */
    private void showStatusText(final int todayPrice, int str_agora_connecting, final int gone, final int chargeForCall) {
        if (contentText1.getText().toString().equals(AppContext.getContext().getString(todayPrice))) {
            chargeForCall(chargeForCall);
        } else {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chargeForCall(chargeForCall);
                }
            }, 2000);
        }
        contentText1.setText(AppContext.getContext().getString(str_agora_connecting));
        contentText1.setVisibility(gone);
    }

    /**
     * Inserts a rejected line from the own side when the partner is known and finishes in every
     * case.
     */
    public void onRejectLink() {
        if (otherUserInfo == null) {
            activity.finish();
            return;
        } else {
            ServiceLocator.getService(IRongIMService.class).insertLinkMessage(true, otherVsId, AppContext.getContext().getString(R.string.tami_rejected));
            activity.finish();
        }
    }

    /**
     * Runs only when both containers exist: it empties the right match container and puts the
     * surface into the robot preview container.
     */
    public void addSurfaceToRight(SurfaceView surfaceView, RelativeLayout.LayoutParams videoLayoutParam) {
        if (matchRightParent != null && robotPreviewParent != null) {
            matchRightParent.removeAllViews();
            robotPreviewParent.setVisibility(View.VISIBLE);
            robotPreviewParent.addView(surfaceView, videoLayoutParam);
        }
    }

    /**
     * Needs the profile and finishes the activity when no price is known. Non-anchors see either
     * the cost text or "calling", replaced by "connecting" after 2 s; three seconds after the call
     * the purchase dialog opens with the first flag true unless the activity is closing, anchors
     * included.
     */
    public void checkLinkPrice(final String otherVsId) {
        if (otherUserInfo == null) {
           return;
        }
        LinkRequestAo linkRequestAo = new LinkRequestAo();
        linkRequestAo.appId = otherUserInfo.appId;
        linkRequestAo.userId = otherUserInfo.userId;
        if (linkPrice == null) {
            activity.finish();
            return;
        }
        if (!selfUserInfo.isAnchor()) {
            if (selfUserInfo.isVip() && selfUserInfo.gold >= linkPrice.price) {
                //需要消耗钻石
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(AppContext.getContext().getString(R.string.str_call_cost, String.valueOf(linkPrice.price)));
            } else {
                //余额不足
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(AppContext.getContext().getString(R.string.str_calling));
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentText.setText(AppContext.getContext().getString(R.string.str_agora_connecting));
                    }
                }, 2000);
            }
        }

        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()
                        || activity.isDestroyed()) {
                    return;
                }
                VipCheckHelper.showPurchaseDialog(true, linkPrice.price, activity);
            }
        }, 3000);
    }

    /**
     * Hides the blurred background and both prompt texts and resets the shared call state.
     */
    public void hideWaitBg() {
        activity.findViewById(R.id.iv_z_bg).setVisibility(View.GONE);
        CallStateManager.getInstance().reset();
        contentText.setVisibility(View.GONE);
        contentText1.setVisibility(View.GONE);
    }
}
