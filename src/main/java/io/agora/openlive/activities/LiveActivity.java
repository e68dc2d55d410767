/*
 * Runs a one-to-one video call screen on the Agora RTC engine, entered from several sources named
 * by the "from" intent extra (random match, own outgoing call, incoming link request, robot
 * calls). onCreate reads the extras, builds the UI helpers, leaves any room channel and, for most
 * sources, starts the local preview and posts a 60-second timeout that ends the call. EventBus
 * messages drive the call: a LINKEVENT2008 message carries the token and channel that
 * onJoinLinkRequest joins, while rejection, end and charge messages update or close the screen.
 * RTC callbacks set mySelfJoined, otherJoined and hasSeenOther and attach the remote surface.
 * finish() either hands a random match over to a result screen and keeps the activity open, or
 * tears down the engine, timers and shared RuntimeState, after which onDestroy shows follow-up
 * dialogs.
 */
package io.agora.openlive.activities;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.activity.IActivityService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.db.DBService;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.rongim.RobotMessageInfo;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;

import app.base.AppContext;
import app.common.SpUtils;
import app.gift.GiftModel;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.fans.callbacks.RefreshCallback;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.source.VipState;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.LianMaiHelper;
import app.util.PermissionConstants;
import app.util.StackTraceLogger;
import app.config.ConfigManager;

import media.live.rtc.R;
import media.live.rtc.VideoConstants;
import media.live.rtc.handler.EventHandlerManager;
import media.live.rtc.manager.CallStateManager;
import media.live.rtc.manager.PreviewManager;
import app.stats.LiveStatsReporter;
import media.live.rtc.stats.LocalStatsData;
import media.live.rtc.stats.RemoteStatsData;
import media.live.rtc.stats.StatsData;
import app.util.DateUtils;

import io.agora.openlive.helper.LinkNetWorkHelper;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * State is shared with the helper classes through public fields and the static accessors at the
 * bottom, so a helper may read or change flags such as isExitRequested or matchInfoMap outside
 * this class.
 */
public class LiveActivity extends RtcBaseActivity {

    private static final String TAG = LiveActivity.class.getSimpleName();


    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity, the
     * main thread. It carries the entry timeouts, the posted preview and the delayed dialogs, and
     * removeCallbacksAndMessages(null) drops all of them together.
     */
    private Handler handler = new Handler();
    /**
     * Set in onUserJoined; a non-zero value makes finish() count the call in the linkNum
     * preference.
     */
    public long connectedAtMillis;  //每次通话开始 主播&用户进入
    /**
     * Set as soon as a LINKEVENT2008 message arrives, even when onJoinLinkRequest then returns
     * early; onDestroy uses it to choose between the rating dialog and the diamond dialog.
     */
    public boolean isLinkEstablished; //通话连接是否成功

    public boolean isRobotMode;//是否是Robot模式
    public boolean isAiRobot;

    public LiveActivityUIHelper uiHelper;
    public MatchUIHelper matchHelper;
    public FreeLinkUIHelper freeLinkHelper;

    /**
     * Set once a message2020 for this channel reports linkCardConsumeFlag "true"; after that,
     * onFreeCallCharged ignores every further charge message.
     */
    public boolean isFreeCallCharged; //这次通话是否免费

    /**
     * Holds the remote surface for calls that are not random matches; onFirstRemoteVideoDecoded
     * attaches a surface only when it is empty.
     */
    public ViewGroup controlsContainer;    //一对一 远端surfaceView
    /**
     * Holds the remote surface during a random match; showOneToOneView later empties it and moves
     * the surface into controlsContainer.
     */
    public FrameLayout matchLeftParent; //随机匹配surfaceView
    public String fromSource;//数据来源
    /**
     * Set by a ReprotEvent message. In tryGoRandomFinish it replaces the result screen with a
     * match-UI reset and is then cleared.
     */
    public boolean isReported;
    public boolean isFreeCardUsed; // 是否使用的免费卡
    public boolean isClosing; //是否关闭

    /**
     * When true, tryGoRandomFinish returns false, so finish() closes the screen instead of opening
     * the random-match result screen.
     */
    public boolean isExitRequested; //是否是 点击返回 或者 跳转到推荐页
    /**
     * Cleared by the result screen's RefreshCallback so the finish() that follows it goes through
     * the full teardown.
     */
    public boolean isRandomMatchAllowed = true;

    public ValueAnimator animator;

    public String remoteUid;
    /**
     * The LINKEVENT2008 map stored during a random match; refreshMatchedView reads it through
     * getMatchMap.
     */
    private HashMap<String, String> matchMap;
    /**
     * Handed to the result screen in tryGoRandomFinish; when it is non-null, the callback also
     * reports the call duration.
     */
    public HashMap<String, String> matchInfoMap;

    /**
     * Looked up once in onCreate and read in onLocalVideoStats, which reports the configured width
     * and height instead of measured ones.
     */
    private VideoEncoderConfiguration.VideoDimensions videoDimensions;

    //Agora 连接数据相关
    public String liveId;
    /**
     * Null until onJoinLinkRequest joins, then the joined channel; compared with the "cname" of
     * incoming messages and cleared by tryGoRandomFinish between matches.
     */
    public String channelName;
    public String otherVsId;

    /**
     * Created in startLocalPreview; showOneToOneView moves it to the right-hand slot.
     */
    public SurfaceView localSurface;
    /**
     * Created when the first remote frame is decoded; it lives in matchLeftParent or
     * controlsContainer depending on the source.
     */
    public SurfaceView remoteSurface;

    /**
     * Makes showOneToOneView act once, even when its null checks skipped the surface move.
     */
    public boolean isRemoteViewShown;
    public String lianMaiType; //免费还是收费
    /**
     * Set when the first remote surface is attached; helpers change it through setFinishPending.
     */
    private boolean isFinishPending = false; //第一帧视频 是否完成
    /**
     * Lets the teardown part of finish() run once; the steps before this check run on every call.
     */
    private boolean isFinishCalled = false; //finish是否开始执行
    /**
     * 60000 ms, so the entry timeouts in handleEntrySource fire one minute after the screen opens
     * unless a join or a user-joined callback clears the handler first.
     */
    private int timeoutMillis = 60000;
    /**
     * True only when the "robotStyleAbVersion" extra is "2"; it changes initLiveData and makes
     * finish() skip switchToAudience.
     */
    public boolean isRobotStyleAb;
    /**
     * One-shot guard for onJoinLinkRequest; it is set before the parameters are checked, so only
     * the first link event is ever processed.
     */
    public boolean isJoinHandled;


    /**
     * Set just before joinChannel2; a later call that reaches this check only logs
     * Tami_HadJoinChannel and returns.
     */
    public boolean isJoining;
    public boolean hasReportedCallDuration = false;
    /**
     * These three flags are written by the RTC callbacks and copied into the rejection and finish
     * analytics maps.
     */
    private boolean mySelfJoined = false; //自己 onJoinChannelSuccess
    private boolean otherJoined = false; //他人 onUserJoined
    private boolean hasSeenOther = false; //自己是否看到了第一帧视频


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything below needs the base activity set up first, because getRtcEngine and
        // getEngineConfig are used later in this method.
        super.onCreate(savedInstanceState);

        // Setup window flags and content view
        setupWindowFlags();
        setContentView(R.layout.activity_live_room);
        matchLeftParent = (FrameLayout) findViewById(R.id.match_left_parent);
        // Registered before this method posts its own events, so the subscribers below are live
        // from here on; finish() unregisters and onDestroy repeats it only if still registered.
        EventBus.getDefault().register(this);


        // The extra key is read with the spelling "ohterVsId"; otherVsId is the peer id used for
        // the self-call check, analytics and the AI talk trigger.
        otherVsId = this.getIntent().getStringExtra("ohterVsId");
        UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;

        // Initialize fields
        fromSource = this.getIntent().getStringExtra("from");
        String videoUrl = this.getIntent().getStringExtra("vedioUrl");
        String imageUrl = this.getIntent().getStringExtra("privateImageUrl");
        boolean isRejectNotify = this.getIntent().getBooleanExtra("rejectNotify", false);
        String variantVersion = this.getIntent().getStringExtra("robotStyleAbVersion");
        // Robot Style参数
        isRobotMode = this.getIntent().getBooleanExtra("isRobotM", false); // 标识是否为Robot模式
        isAiRobot = getIntent().getBooleanExtra("isAiRobot", false);
        lianMaiType = this.getIntent().getStringExtra("lianmaiType");

        uiHelper = new LiveActivityUIHelper(this, otherVsId, fromSource, isRejectNotify);
        matchHelper = new MatchUIHelper(this, uiHelper);

        RuntimeState.lastMessage = otherVsId;
        HashMap<String, String> tamiActivity = new HashMap<>();
        tamiActivity.put("from", RuntimeState.pendingMessage);
        tamiActivity.put("otherVsId", otherVsId);
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_LiveActivityOnCreate", tamiActivity);

        // Outside random match, a peer id equal to the user's own id ends the screen at once;
        // finish() still runs its teardown even though no channel was joined, and the return skips
        // the rest of setup.
        boolean isMatching = fromSource.equals("FromRandomMatch");
        if (!isMatching) {
            if (TextUtils.equals(String.valueOf(userInfo.id), otherVsId)) {
                finish();
                return;
            }
        }

        // Only the exact string "2" turns the variant on; null or any other value leaves it false.
        isRobotStyleAb = "2".equals(variantVersion);


        String msgId = this.getIntent().getStringExtra("msgId");
        uiHelper.setMessageId(msgId);
        uiHelper.initLiveData(videoUrl,imageUrl, isRobotStyleAb);

        // Setup video configuration
        initVideoDimensions();
        // Start mark for the "time" analytics field: onLinkRejected and finish() report whole
        // seconds since this point, so 45500 ms later gives "45".
        RuntimeState.lastPongTime = System.currentTimeMillis();
        handleEntrySource(fromSource);
        EventBusBaseData lmBaseData = new EventBusBaseData();
        lmBaseData.KEY = EventBusBaseData.StartLiveActivity;
        EventBus.getDefault().post(lmBaseData);

        // Owner flag is raised for the life of the call and lowered again in finish(), each time
        // followed by refreshGameChannel so the activity service sees the new value.
        RuntimeState.isRoomOwner = true;
        ServiceLocator.getService(IActivityService.class).refreshGameChannel();

        // Only the two link sources request camera and microphone here; the other sources start
        // without this check.
        if (fromSource.equals("FromLianMai") || fromSource.equals("FromMySelfCall")) {
            boolean hasCameraAudioPermission = ServiceLocator.getService(TamiService.class).hasCAMERA_AND_AUDIOPermission(this);
            if (!hasCameraAudioPermission) {
                ServiceLocator.getService(TamiService.class).handlerCAMERA_AND_AUDIOTask(this);
            }
        }

        // Random match shows the match layout; every other source shows the one-to-one layout that
        // showOneToOneView also restores.
        if (TextUtils.equals(fromSource, "FromRandomMatch")) {
            findViewById(R.id.parent_ismatch).setVisibility(View.VISIBLE);
            findViewById(R.id.parent_isnotmatch).setVisibility(View.GONE);
        } else {
            findViewById(R.id.parent_ismatch).setVisibility(View.GONE);
            findViewById(R.id.parent_isnotmatch).setVisibility(View.VISIBLE);
        }

        boolean isInTheRoom = ServiceLocator.getService(RoomService.class).isInTheRoom();
        // A user still in a room first asks the room to drop its link (only when on one), then
        // leaves the engine channel before the call joins its own.
        if (isInTheRoom) {
            boolean isOnTheLink = ServiceLocator.getService(RoomService.class).isOnTheLink();
            if (isOnTheLink) {
                EventBusBaseData data = new EventBusBaseData();
                data.KEY = EventBusBaseData.leaveRoomToLive;
                EventBus.getDefault().post(data);
            }
            getRtcEngine().leaveChannel();
        }

        // Asked again after leaveChannel; if the room service still reports the user in a room, it
        // starts its live-link handling.
        if (ServiceLocator.getService(RoomService.class).isInTheRoom()) {
            ServiceLocator.getService(RoomService.class).startLiveLink();
        }


        matchLeftParent = (FrameLayout) findViewById(R.id.match_left_parent);
        // Must be found before any remote frame is decoded, because onFirstRemoteVideoDecoded adds
        // the remote surface here for every source other than random match.
        controlsContainer = (ViewGroup) findViewById(R.id.fragmentLayout);


        HashMap<String, String> map = new HashMap<>();
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_GoLiveActivity_From", map);

        // 触发AI对话
        ServiceLocator.getService(IRongIMService.class).triggerAITalk(otherVsId, ConfigManager.getTalkParam(), 2, isAiRobot,null);
    }


    @Override
    public void onBackPressed() {
        // For every source except random match, back presses are ignored. In random match,
        // isExitRequested is set first so the finish that follows closes the screen instead of
        // opening the result screen.
        boolean isMatching = TextUtils.equals(fromSource, "FromRandomMatch");
        if (isMatching) {
            isExitRequested = true;
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put("LiveFrom", RuntimeState.pendingMessage);
        map.put("otherVsId", otherVsId);
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_LiveActivityResume", map);
        StackTraceLogger.log(TAG, "LiveActivity  onResume");
    }

    @Override
    public void onLayoutReady() {
    }

    private void setupWindowFlags() {
        // FLAG_SECURE keeps the call out of screenshots and non-secure displays; the flags below
        // keep the screen on and let the call show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        LianMaiHelper.setupWindowStyle(this);
        LianMaiHelper.setupStatusBar(this);
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        getWindow().addFlags(flags);
    }

    private void initVideoDimensions() {
        // The engine config's index must be within VIDEO_DIMENSIONS, otherwise the array access
        // throws during onCreate.
        videoDimensions = VideoConstants.VIDEO_DIMENSIONS[getEngineConfig().getVideoDimenIndex()];
    }

    private void handleEntrySource(final String fromWhere) {
        // Auto-answer is turned on for FromRobotCall, FromRandomFinishActivity and FromTamiStyle
        // and off for the other sources; random match leaves whatever value CallStateManager
        // already had.
        if (!TextUtils.equals(fromWhere, "FromRandomMatch")) {
            if (fromWhere.equals("FromRobotCall") ||
                    fromWhere.equals("FromRandomFinishActivity") ||
                    TextUtils.equals(fromWhere, "FromTamiStyle")) {
                CallStateManager.getInstance().setAutoAnswer(true);
            } else {
                CallStateManager.getInstance().setAutoAnswer(false);
            }
        }

        if (fromWhere.equals("FromRandomMatch")) {
            // Random match resets the match UI and starts the preview but posts no timeout; the
            // match helper drives that flow.
            matchHelper.resetMatchUi();
            enterBroadcaster();
        }

        boolean isLianMai1 = "FromLianMai".equals(fromWhere);
        boolean isLianMai2 = "FromTamiStyle".equals(fromWhere);
        // FromLianMai and FromTamiStyle start the preview and post a 60-second timeout that
        // records a rejected-call message and finishes. The timeout is cleared by
        // onJoinLinkRequest or onUserJoined, so it fires only when neither happens in time.
        if (isLianMai1 || isLianMai2) {
            enterBroadcaster();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uiHelper.insertLinkMessage2(true, AppContext.getContext().getString(R.string.tami_rejected));
                    finish();
                }
            }, timeoutMillis);

            if (TextUtils.equals("FromLianMai", fromWhere)) {
                // Only a FromLianMai call whose "lianmaiType" extra is "0" gets a
                // FreeLinkUIHelper; its presence changes the rejection and exit-channel handling
                // below.
                if (TextUtils.equals(lianMaiType, "0")) {
                    freeLinkHelper = new FreeLinkUIHelper(this, uiHelper);
                    freeLinkHelper.showLinkView();
                }
            }
        } else if ("FromMySelfCall".equals(fromWhere)) {
            enterBroadcaster();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uiHelper.insertLinkMessage2(true, AppContext.getContext().getString(R.string.tami_not_answer));
                    finish();
                    if (uiHelper.getOtherUserInfo() != null) {
                        LinkNetWorkHelper.cancelCall(uiHelper.getOtherUserInfo().userId, uiHelper.getOtherUserInfo().appId);
                    }
                    uiHelper.trackCallDelay();
                }
            }, timeoutMillis);
        } else {
            // Robot and result-screen entries start no preview here; their timeout cancels the
            // link through uiHelper before finishing. Any other source posts nothing.
            if ("FromRobotCall".equals(fromWhere) || fromWhere.equals("FromRandomFinishActivity")) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uiHelper.cancelLink();
                        finish();
                    }
                }, timeoutMillis);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getImLinkMessage(EventBusBaseData lmBaseData) {
        if (TextUtils.equals(lmBaseData.KEY, EventBusBaseData.message2019)) {
            onLinkEnded(lmBaseData);
        } else if (TextUtils.equals(lmBaseData.KEY, EventBusBaseData.message2020)) {
            onFreeCallCharged(lmBaseData);
        } else if (lmBaseData.KEY.equals(EventBusBaseData.LINKEVENT2008)) {
            // Set before onJoinLinkRequest so onDestroy treats the link as established even if the
            // join is then refused.
            isLinkEstablished = true;
            onJoinLinkRequest(lmBaseData);
            if(uiHelper!=null){
                uiHelper.showCallSuccess();
            }
        } else if (lmBaseData.KEY.equals(EventBusBaseData.RejectedForLianM2006)) {
            onLinkRejected(lmBaseData);
        } else if (lmBaseData.KEY.equals(EventBusBaseData.AccountBalanceInsufficient)) {
            uiHelper.showPriceText();
        } else if (lmBaseData.KEY.equals(EventBusBaseData.ExitChannelMessage2005)) {
            onExitChannelMessage(lmBaseData);
        } else if (lmBaseData.KEY.equals(EventBusBaseData.AccountBalanceChanged)) {
            uiHelper.refreshDiamonds();
        } else if (lmBaseData.KEY.equals(EventBusBaseData.SpecialEffectGift)) {
            // A missing or non-numeric "giftCuont" value throws, the exception is swallowed, and
            // no gift effect is shown.
            try {
                GiftModel mGiftModel = new GiftModel();
                mGiftModel.sendUserPic = lmBaseData.map.get("sendUserPic");
                mGiftModel.sendUserName = lmBaseData.map.get("sendUserName");
                mGiftModel.receiverNickname = lmBaseData.map.get("dnickname");
                mGiftModel.count = Integer.parseInt(lmBaseData.map.get("giftCuont"));
                mGiftModel.giftId = lmBaseData.map.get("giftId");
                mGiftModel.sendUserId = lmBaseData.map.get("sendUserId");
                mGiftModel.giftName = lmBaseData.map.get("giftName");

                uiHelper.showEffectGift2(mGiftModel, lianMaiType);
            } catch (Exception ex) {
            }
        } else if (lmBaseData.KEY.equals(EventBusBaseData.getBeanChange)) {
            if(uiHelper!=null){
                uiHelper.hidePriceText();
                uiHelper.refreshDiamonds();
            }
        } else if (lmBaseData.KEY.equals(EventBusBaseData.goRecommend2)) {
            // Only these two sources close on this message; isExitRequested makes the random-match
            // case close instead of opening the result screen.
            if (fromSource.equals("FromTamiStyle") || fromSource.equals("FromRandomMatch")) {
                isExitRequested = true;
                finish();
            }
        } else if (lmBaseData.KEY.equals(EventBusBaseData.ReprotEvent)) {
            // In random match the reported flag makes tryGoRandomFinish reset the match UI and
            // keep the screen open; other sources close.
            isReported = true;
            finish();
        }
    }

    private void onExitChannelMessage(EventBusBaseData lmBaseData) {
        // Falls back from the joined channel to RuntimeState.sessionToken, then to
        // RuntimeState.roomName. Example: with channelName and sessionToken both null,
        // TextUtils.isEmpty(null) is true and roomName is used.
        if (channelName == null) {
            channelName = RuntimeState.sessionToken;
        }
        if (TextUtils.isEmpty(channelName)) {
            channelName = RuntimeState.roomName;
        }
        String cname = lmBaseData.map.get("cname");
        HashMap<String, String> map = new HashMap<>();
        map.put("from", fromSource);
        if (!TextUtils.isEmpty(channelName)) {
            map.put("channel", channelName);
        }
        map.put("fromMessageChannel", cname);
        map.put("liveId", lmBaseData.map.get("liveId"));
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEventDefault("ExitChannelMessage2005", map);
        // Random match only logs the event; other sources switch to the one-to-one view when the
        // message's channel is this call's channel and no free-link helper is active.
        if (TextUtils.equals(fromSource, "FromRandomMatch")) {
            return;
        }
        if (TextUtils.equals(cname, channelName)) {
            if (freeLinkHelper == null) {
                showOneToOneView();
            }
        }
    }



    private void onLinkRejected(EventBusBaseData lmBaseData) {
        // Analytics are sent only after a LINKEVENT2008 time was recorded; both times are whole
        // seconds, for example 125000 ms since lastPongTime gives "125".
        if (RuntimeState.lastMessageTime != 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastPongTime) / 1000));
            map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastMessageTime) / 1000));
            map.put("CAMERA", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.CAMERA)));
            map.put("AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.AUDIO)));
            map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.PERMISSION_STORAGE_CAMERA_AND_AUDIO)));

            boolean mySelfJoined = this.mySelfJoined;
            map.put("mySelfJoinSuccess", String.valueOf(mySelfJoined));

            boolean otherJoined = this.otherJoined;
            map.put("otherJoinSuccess", String.valueOf(otherJoined));

            boolean hasSeenOther = this.hasSeenOther;
            map.put("hadSeeOther", String.valueOf(hasSeenOther));

            if (!TextUtils.isEmpty(channelName)) {
                map.put("channel", channelName);
            }
            map.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEventDefault("Tami_LiveActivityGetIMRejectedLink", map);
        }

        String reason = lmBaseData.map.get("reason");
        String linkUserId = lmBaseData.map.get("linkUserId");
        String errorChannelName = lmBaseData.map.get("cname");
        String liveId = lmBaseData.map.get("liveId");
        LiveStatsReporter.reportRejectedLianMai(reason, errorChannelName, liveId);
        // Without a known peer, the rejection is only reported to the stats service.
        if (uiHelper == null || uiHelper.otherUserInfo == null) {
            return;
        }
        // True when the rejecting user is the peer and either no free-link helper exists or the
        // call is not in PK mode. Example: peer matches, helper present, isPk false gives true;
        // with isPk true it gives false and nothing is shown.
        boolean dontGoHere = TextUtils.equals(linkUserId, uiHelper.otherUserInfo.userId) && (freeLinkHelper == null);
        dontGoHere |= TextUtils.equals(linkUserId, uiHelper.otherUserInfo.userId) && !uiHelper.isPk;

        if (dontGoHere) {
            ToastUtils.show(R.string.str_call_declined);
            // Reason "1" runs the reject handling and "2" the cancel handling; any other reason
            // only shows the toast.
            if (reason.equals("1")) {
                uiHelper.onRejectLink();
            } else if (reason.equals("2")) {
                uiHelper.onCancelLink();
            }
        }
    }

    private void onLinkEnded(EventBusBaseData lmBaseData) {
        HashMap<String, String> map = lmBaseData.map;
        String linkAppId = map.get("linkAppId");
        String linkUserId = map.get("linkUserId");

        if (uiHelper == null) {
            return;
        }

        UserInfoBean userInfoBean = uiHelper.getOtherUserInfo();
        if (userInfoBean == null) {
            return;
        }

        // Only an end message for the current peer's userId closes the screen; the app id in the
        // message is not compared.
        if (TextUtils.equals(linkUserId, uiHelper.getOtherUserInfo().userId)) {
            finish();
        }
    }

    private void onFreeCallCharged(EventBusBaseData lmBaseData) {
        if (isFreeCallCharged) {
            return;
        }
        HashMap<String, String> map = lmBaseData.map;
        String cname = map.get("cname");
        String linkCardConsumeFlag = map.get("linkCardConsumeFlag");
        // The value is turned into whole seconds and stays 0 when missing or unparsable. Example:
        // "30000" gives 30 and records a free-call entry, while "999" gives 0 and records nothing.
        long freeTimeMills = 0;
        try {
            freeTimeMills = Long.parseLong(map.get("freeTimeMills"));
            freeTimeMills /= 1000;
        } catch (Exception e) {
        }

        if (freeTimeMills > 0) {
            ServiceLocator.getService(DBService.class).insertFreeCallData(otherVsId, "" + UserInfoUtils2.getUserId(), System.currentTimeMillis());
        }

        // The card is charged only for this call's channel with the flag "true"; this starts the
        // free timer and marks the card as used for onDestroy's balance check.
        if (TextUtils.equals(channelName, cname) && TextUtils.equals("true", linkCardConsumeFlag)) {
            isFreeCallCharged = true;
            uiHelper.startFreeTimer();
            isFreeCardUsed = true;
        }
    }

    public void onJoinLinkRequest(EventBusBaseData lmBaseData) {
        if (isJoinHandled) {
            return;
        }

        isJoinHandled = true;
        String token = lmBaseData.map.get("token");
        // This local shadows the channelName field, which is assigned only after the join succeeds
        // further down.
        String channelName = lmBaseData.map.get("channel");
        String uid = lmBaseData.map.get("uid");
        liveId = lmBaseData.map.get("liveId");
        String messageSource;
        if (lmBaseData.map.containsKey("messagefrom")) {
            messageSource = lmBaseData.map.get("messagefrom");
        } else {
            messageSource = "FromMessage";
        }
        LiveStatsReporter.reportPushLinkMessage(channelName, liveId);

        // Empty parameters are reported and dropped; since isJoinHandled is already set, no later
        // link event gets another attempt.
        if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            LiveStatsReporter.reportEnterLinkParamsError(token, channelName, uid, fromSource);
            return;
        }

        // RuntimeState.sessionToken holds the channel this side asked for; a link event for a
        // different channel is logged and closes the screen.
        if (!TextUtils.isEmpty(RuntimeState.sessionToken) && !TextUtils.equals(RuntimeState.sessionToken, channelName)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("messagefrom", messageSource);
            map.put("requestLinkCname", RuntimeState.sessionToken);
            map.put("nowCname", channelName);
            map.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEventDefault("requestLinkCnameAnd2008NotSame", map);
            finish();
            return;
        }

        if (isJoining) {
            HashMap<String, String> map = new HashMap<>();
            map.put("channelNow", channelName);
            map.put("messagefrom", messageSource);

            if (!TextUtils.isEmpty(this.channelName)) {
                map.put("hadJoinChannel", this.channelName);
            }
            map.put("liveId", liveId);
            map.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEventDefault("Tami_HadJoinChannel", map);
            return;
        }

        isJoining = true;

        // Clears every pending handler task, including the 60-second entry timeout, before the
        // join starts.
        handler.removeCallbacksAndMessages(null);
        // The channel is stored in the engine config before joinChannel2 is called with the token
        // and uid.
        getEngineConfig().setChannelName(channelName);

        // A token seen before is only logged as a duplicate; the join still goes ahead and the
        // token is recorded again below.
        if (EventHandlerManager.usedTokens.containsKey(token)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", uid);
            map.put("token", token);
            map.put("liveId", liveId);
            map.put("messagefrom", messageSource);
            map.put("LiveFrom", RuntimeState.pendingMessage);

            UserBehaviorTracker.getInstance().trackEventDefault("Tami_LiveActivityToken_Double", map);
        }

        joinChannel2(token, uid);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("channel", channelName);
        map.put("liveId", liveId);
        map.put("messagefrom", messageSource);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEventDefault("JoinChannel", map);

        EventHandlerManager.usedTokens.put(token, uid);
        this.channelName = channelName;
        remoteUid = uid;

        uiHelper.showWaitCamera();
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.hadOneFreeCaht, false);

        // Random match keeps this map so refreshMatchedView can show the match details once both
        // sides have joined.
        if (TextUtils.equals(fromSource, "FromRandomMatch")) {
            matchMap = lmBaseData.map;
            matchHelper.showBeforeLikeWait(matchMap);
        }

        uiHelper.recordCallStart();

        // Clearing these marks the call as joined: finish() and tryGoRandomFinish cancel the call
        // on the server only while deviceToken is still non-empty.
        RuntimeState.sessionToken = null;
        RuntimeState.deviceToken = null;
    }


    /**
     * One-shot per call (MatchUIHelper.leaveLink clears the flag for the next match). The flag is set
     * even when nothing was inserted, that is with no other id or a zero callStartTime.
     */
    public void reportCallDuration() {
        if (hasReportedCallDuration) {
            return;
        }
        if(uiHelper!=null&&
                !TextUtils.isEmpty(uiHelper.otherVsId)){
            long start = uiHelper.callStartTime;
            if (start != 0) {
                // The elapsed time since uiHelper.callStartTime is formatted by DateUtils and then
                // placed into the str_duration string resource.
                String duration = DateUtils.formatElapsedSince(start);
                duration = String.format(AppContext.getContext().getString(R.string.str_duration), duration);
                ServiceLocator.getService(IRongIMService.class).insertLinkMessage(false, uiHelper.otherVsId, duration);
            }
        }
        hasReportedCallDuration = true;
    }


    public void removeRemoteView(int uid) {
        // Emptying both containers lets the next onFirstRemoteVideoDecoded pass its getChildCount
        // check and attach a fresh surface.
        setupVideoCanvas(uid, false);
        ViewGroup viewGroup = controlsContainer;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        if (matchLeftParent != null) {
            matchLeftParent.removeAllViews();
        }
    }

    public void showOneToOneView() {
        if (isRemoteViewShown) {
            return;
        }
        findViewById(R.id.parent_ismatch).setVisibility(View.GONE);
        findViewById(R.id.parent_isnotmatch).setVisibility(View.VISIBLE);

        // 设置布局属性
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        // The local preview goes to the right-hand slot first; the remote surface moves only when
        // both containers and the surface exist.
        uiHelper.addSurfaceToRight(localSurface, params);
        if (matchLeftParent != null && remoteSurface != null && controlsContainer != null) {
            // The match container is emptied before addView because a view can have only one
            // parent, and adding one that still has a parent throws IllegalStateException.
            matchLeftParent.removeAllViews();
            controlsContainer.addView(remoteSurface);
        }
        isRemoteViewShown = true;
        findViewById(R.id.live_onetoone_lianmai_cut_center).setVisibility(View.GONE);
        findViewById(R.id.tv_onetoone_lianmai_cut_center).setVisibility(View.GONE);
    }

    public void notifyLinkEnd() {
        // State 2 is the same leave report that finish() sends; the join report in
        // onJoinChannelSuccess uses 1.
        if (channelName != null && remoteUid != null) {
            LinkNetWorkHelper.reportLinkState(channelName, remoteUid, 2);
        }
    }

    public void startLocalPreview() {
        // Posted to the main-thread handler because it creates and adds views; a
        // removeCallbacksAndMessages(null) that runs before it also drops this preview.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getRtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                getRtcEngine().setLocalVideoMirrorMode(0);

                localSurface = createVideoView(0, true);
                // The local surface is drawn above the remote one so the small preview stays
                // visible over the full-screen remote video.
                localSurface.setZOrderOnTop(true);
                localSurface.setZOrderMediaOverlay(true);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                uiHelper.addRenderView(localSurface, params);

                // Video is enabled and the local stream unmuted before startPreview, so the
                // preview starts with the camera sending.
                getRtcEngine().enableVideo();
                getRtcEngine().muteLocalVideoStream(false);
                getRtcEngine().startPreview();
            }
        });
    }

    public void enterBroadcaster() {
        // Only exceptions from setting the role or posting are caught and close the screen; the
        // posted preview runs later outside this try.
        try {
            getRtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            startLocalPreview();
        } catch (Exception ex) {
            finish();
        }
    }

    public void switchToAudience() {
        // Called from finish() unless isRobotStyleAb is set; the local canvas uses uid 0.
        getRtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        setupVideoCanvas(0, true);
    }

    @Override
    public void onUserOffline(final int uid, final int reason) {
        // Engine callbacks arrive off the main thread, so view changes are moved to it. Only
        // reason 0, the engine's quit code, closes the screen; dropped connections and role
        // changes leave it open.
        runOnUiThread(new Runnable() {
            public void run() {
                if (reason == 0) {
                    removeRemoteView(uid);
                    // Skips logging and finish when the activity is already closing, for example
                    // when finish() started the teardown first.
                    if ((!isDestroyed()) &&
                            (!isFinishing())) {
                        HashMap<String, String> map = new HashMap<>();
                        if (!TextUtils.isEmpty(channelName)) {
                            map.put("channel", channelName);
                        }
                        map.put("LiveFrom", RuntimeState.pendingMessage);
                        UserBehaviorTracker.getInstance().trackEventDefault("onUserOffline", map);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // The peer arrived, so the entry timeout is cleared; PK mode set here is read later by the
        // rejection handling and by onDestroy's delayed robot calls.
        handler.removeCallbacksAndMessages(null);
        otherJoined = true;
        uiHelper.setPkMode(true);
        connectedAtMillis = System.currentTimeMillis();

        LiveStatsReporter.reportOtherEnterAgoraSuccess(uid, elapsed, fromSource, channelName);

        // Either onUserJoined or onJoinChannelSuccess may come second; both call
        // refreshMatchedView so the match details appear after the later one.
        refreshMatchedView();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uiHelper.showCallSuccess();
            }
        });
    }


    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        LiveStatsReporter.reportFirstRemoteVideoDecoded(uid, elapsed, channelName, fromSource);

        HashMap<String, String> map = new HashMap<>();
        // Recorded before the UI work so the rejection and finish analytics report that a remote
        // frame arrived.
        hasSeenOther = true; // 记录是否收到对方视频帧
        map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(EasyPermissions.hasPermissions(this, PermissionConstants.CAMERA_AND_AUDIO)));
        map.put("LiveFrom", RuntimeState.pendingMessage);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_chatting_view", map);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each container holds one remote surface; repeated decode callbacks find it
                // non-empty and return without creating another view.
                if (TextUtils.equals(fromSource, "FromRandomMatch")) {
                    if (matchLeftParent.getChildCount() > 0) {
                        return;
                    }
                    isFinishPending = true;
                    remoteSurface = createVideoView(uid, false);
                    matchLeftParent.addView(remoteSurface);
                } else {
                    if (controlsContainer.getChildCount() > 0) {
                        return;
                    }
                    isFinishPending = true;
                    remoteSurface = createVideoView(uid, false);
                    controlsContainer.addView(remoteSurface);
                }
                if(freeLinkHelper!=null){
                    freeLinkHelper.showFreeTimeUi();
                }
                uiHelper.hideWaitBg();
                matchHelper.hideMatchParent();
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Reports the join to the stats service and then to the server with state 1, before the UI
        // changes are posted to the main thread.
        LiveStatsReporter.reportSelfEnterAgoraSuccess(channel, uid, elapsed, fromSource);
        mySelfJoined = true; // 记录自己加入成功

        // 向服务端发送加入成功状态
        LinkNetWorkHelper.reportLinkState(
                channel,
                String.valueOf(uid),
                1 // 1=加入成功
        );

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uiHelper.stopPlayback();
                uiHelper.showRealPrice();
                uiHelper.fillUserInfo();
                uiHelper.showLinkedViews();
                uiHelper.showCallSuccess();
            }
        });

        refreshMatchedView();
    }

    // 随机匹配时双方都已加入后 展示匹配信息
    private void refreshMatchedView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both flags are read on the main thread after both callbacks posted here.
                // Example: self joins first (true, false), nothing happens; when the peer joins
                // (true, true) the match details are shown. A null match map skips it.
                if (mySelfJoined && otherJoined && TextUtils.equals(fromSource, "FromRandomMatch")) {
                    if (getMatchMap(LiveActivity.this) != null) {
                        uiHelper.onMatchFound(getMatchMap(LiveActivity.this));
                        matchHelper.hideMatchParent();
                        matchHelper.cancelCallbacks();
                        matchHelper.showMatchInfo(getMatchMap(LiveActivity.this), false);
                    }
                }
            }
        });
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // Statistics are filled only while the stats manager is enabled and already holds an entry
        // for this uid.
        if (!getStatsManager().isEnabled()) {
            return;
        }

        StatsData stats = getStatsManager().getStatsData(uid);
        if (stats == null) {
            return;
        }

        stats.setSendQuality(getStatsManager().qualityToString(txQuality));
        stats.setRecvQuality(getStatsManager().qualityToString(rxQuality));
    }

    @Override
    public void finish() {

        StackTraceLogger.logTagged(TAG, "LiveActivity finish 上");
        // Without an engine the activity just closes and skips the whole teardown below.
        if (getRtcEngine() == null) {
            super.finish();
            return;
        }

        if (RuntimeState.isBusy()) {
            ServiceLocator.getService(TamiService.class).queryMatchCardNum();
        }

        // The busy check and state reset run on every finish() call, including the ones
        // tryGoRandomFinish turns aside below.
        RuntimeState.resetCallState();

        // In random match this opens the result screen and keeps the activity open; the result
        // screen's callback calls finish() again with isRandomMatchAllowed false so this returns
        // false.
        if (tryGoRandomFinish()) {
            return;
        }

        if (isFinishCalled) {
            return;
        }
        isFinishCalled = true;

        super.finish();

        StackTraceLogger.log(TAG, "finish 下");

        handler.removeCallbacksAndMessages(null);
        getStatsManager().clearAllData();

        // Reports leaving with the peer's uid when the join completed; otherwise it falls back to
        // the match helper's channel with the user's own id.
        if (channelName != null && remoteUid != null) {
            LinkNetWorkHelper.reportLinkState(channelName, remoteUid, 2);
        } else if (matchHelper != null && !TextUtils.isEmpty(matchHelper.channelName)) {
            LinkNetWorkHelper.reportLinkState(
                    matchHelper.channelName,
                    String.valueOf(UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.id),
                    2
            );
        }

        CallStateManager.getInstance().release();

        if(uiHelper!=null){
            uiHelper.releasePlayer();
        }
        if(uiHelper!=null){
            uiHelper.removeCallbacks();
        }

        if (!isRobotStyleAb) {
            switchToAudience();
        }


        if (RuntimeState.lastMessageTime != 0) {

            HashMap<String, String> map = new HashMap<>();
            map.put("time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastPongTime) / 1000));
            map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastMessageTime) / 1000));
            map.put("CAMERA", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.CAMERA)));
            map.put("AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.AUDIO)));
            map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.PERMISSION_STORAGE_CAMERA_AND_AUDIO)));

            boolean mySelfJoined = this.mySelfJoined;
            map.put("mySelfJoinSuccess", String.valueOf(mySelfJoined));

            boolean otherJoined = this.otherJoined;
            map.put("otherJoinSuccess", String.valueOf(otherJoined));

            boolean hasSeenOther = this.hasSeenOther;
            map.put("hadSeeOther", String.valueOf(hasSeenOther));
            map.put("LiveFrom", RuntimeState.pendingMessage);
            UserBehaviorTracker.getInstance().trackEventDefault("Tami_get2008LiveActivityOnDestroy", map);
        }
        // Reset so the next rejection or finish skips its analytics until a new LINKEVENT2008 time
        // is recorded.
        RuntimeState.lastMessageTime = 0;
        matchHelper.cancelCallbacks();

        StackTraceLogger.log("previewState", "LiveActivityonDestroy");
        PreviewManager.getInstance(AppContext.getContext()).release();
        RobotMessageInfo.robotTag = null;
        RobotMessageInfo.robotType = null;
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (freeLinkHelper != null) {
            freeLinkHelper.stopTimers();
        }
        // A deviceToken that onJoinLinkRequest never cleared means the call was not joined, so the
        // pending call is cancelled on the server.
        if (!TextUtils.isEmpty(RuntimeState.deviceToken)) {
            if(uiHelper.getOtherUserInfo()!=null){
                LinkNetWorkHelper.cancelCall(uiHelper.getOtherUserInfo().userId, uiHelper.getOtherUserInfo().appId);
            }
        }

        RuntimeState.isRoomOwner = false;
        ServiceLocator.getService(IActivityService.class).refreshGameChannel();

        RuntimeState.sessionToken = null;
        RuntimeState.sessionToken = null;

        // This activity's engine callbacks are detached through the base class before the engine
        // leaves the channel.
        removeEventHandler2(this);
        getRtcEngine().leaveChannel();

        // Counts calls in which the other user joined. Example: a stored linkNum of 3 becomes 4;
        // calls where onUserJoined never fired leave it unchanged.
        if (connectedAtMillis != 0) {
            int callDuration = SpUtils.getInt(AppContext.getContext(), PrefKeys.linkNum, 0);
            callDuration++;
            SpUtils.putInt(AppContext.getContext(), PrefKeys.linkNum, callDuration);
        }
        // Mirrors the leaveRoomToLive event sent in onCreate, letting the room resume when the
        // user is still in one.
        if (ServiceLocator.getService(RoomService.class).isInTheRoom()) {
            EventBusBaseData lmBaseData = new EventBusBaseData();
            lmBaseData.KEY = EventBusBaseData.leaveLiveToRoom;
            EventBus.getDefault().post(lmBaseData);
        }
    }


    private boolean tryGoRandomFinish() {
        // Returns true only for a random match that is still allowed, not explicitly exited, with
        // a UI helper; any other case lets finish() tear down.
        boolean canGo = TextUtils.equals(fromSource, "FromRandomMatch");
        canGo &= isRandomMatchAllowed;
        canGo &= !isExitRequested;
        canGo &= uiHelper != null;
        if (canGo) {
            if (!TextUtils.isEmpty(RuntimeState.deviceToken)) {
                if(uiHelper.getOtherUserInfo()!=null){
                    LinkNetWorkHelper.cancelCall(uiHelper.getOtherUserInfo().userId, uiHelper.getOtherUserInfo().appId);
                }
            }
            // Unreported matches open the result screen when the peer is known; a reported match
            // resets the match UI, clears the flag and stays open for the next match.
            if (!isReported) {
                if(uiHelper.getOtherUserInfo()!=null){
                    UserInfoBean bean = uiHelper.getOtherUserInfo();
                    ServiceLocator.getService(TamiService.class).startGoRandomFinishActivity(bean.userId, bean.appId, this, matchInfoMap, false, new RefreshCallback() {
                        @Override
                        public void onRefresh() {
                            isRandomMatchAllowed = false;
                            if (matchInfoMap != null) {
                                reportCallDuration();
                            }
                            LiveActivity.this.finish();
                        }
                    });
                }

            } else {
                isReported = false;
                matchHelper.resetMatchUi(); //刷新
            }
            // The channel and join flags are cleared so the next match starts from an empty state
            // while the activity stays open.
            channelName = null;
            mySelfJoined = false;
            otherJoined = false;
            return true;
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The handler is cleared before the posts below, so the delayed dialogs and robot calls
        // still run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        boolean show = false;
        // The invite is shown only to a female user after an own outgoing call, when the peer has
        // an entry in anchorStatusMap and the user is not already in that peer's room.
        if (uiHelper != null && uiHelper.otherVsId != null &&
                RuntimeState.anchorStatusMap.containsKey(uiHelper.otherVsId) &&
                TextUtils.equals(fromSource, "FromMySelfCall") && UserInfoUtils2.isFemale()) {
            show = true;
        }
        if (show) {
            //已在对方房间中时 不弹出邀请
            boolean notShow = ServiceLocator.getService(RoomService.class).isInTheRoom() &&
                    TextUtils.equals(ServiceLocator.getService(RoomService.class).getMyRoomId(),
                            RuntimeState.anchorStatusMap.get(uiHelper.otherVsId).roomId);
            if (!notShow) {
                EventBusBaseData lmBaseData = new EventBusBaseData();
                lmBaseData.map = new HashMap<>();
                lmBaseData.map.put("roomId", RuntimeState.anchorStatusMap.get(uiHelper.otherVsId).roomId);
                lmBaseData.KEY = EventBusBaseData.callFinishShowInviteDialog;
                EventBus.getDefault().post(lmBaseData);
            }
        }

        // 首先检查是否成功建立连接
        if (isLinkEstablished) {
            // 如果成功建立连接，显示评分对话框
            if(uiHelper.getOtherUserInfo()!=null){
                ServiceLocator.getService(TamiService.class).showAnchorEvaluateDialog(
                        uiHelper.getOtherUserInfo().userId,
                        uiHelper.getOtherUserInfo().appId,
                        "" + uiHelper.getOtherUserInfo().id,
                        liveId,
                        uiHelper.getOtherUserInfo().headImg,
                        uiHelper.getOtherUserInfo().nickname,
                        uiHelper.getOtherUserInfo().getAge(), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialog.dismiss();
                                if (isFreeCardUsed) {
                                    if (UserInfoUtils2.getGold() < ServiceLocator.getService(TamiService.class).getFreecardlinkPrice()) {
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                ServiceLocator.getService(TamiService.class).getDiamondDialog(
                                                        ActivityTracker.getInstance().getCurrentActivity(), null).show();
                                            }
                                        }, 500L);
                                    }
                                }
                            }
                        });
            }
        } else {
            // 如果是免费用户但余额不足，显示钻石对话框
            if (isFreeCardUsed) {
                if (UserInfoUtils2.getGold() < ServiceLocator.getService(TamiService.class).getFreecardlinkPrice()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ServiceLocator.getService(TamiService.class).getDiamondDialog(
                                    ActivityTracker.getInstance().getCurrentActivity(), null).show();
                        }
                    }, 500L);
                }
            }
        }

        isClosing = false;

        StackTraceLogger.log(TAG, "onDestroy");

        // Female users after an own or link call, with gold below 200, get robot follow-ups 10
        // seconds later; link calls also require PK mode, which is checked when the post runs.
        if (UserInfoUtils2.isFemale()) {
            if (TextUtils.equals(fromSource, "FromMySelfCall") ||
                    TextUtils.equals(fromSource, "FromLianMai")) {
                if (UserInfoUtils2.getGold() < 200) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (uiHelper.otherUserInfo != null) {
                                if (TextUtils.equals(fromSource, "FromMySelfCall")) {
                                    ServiceLocator.getService(TamiService.class).robotACallFromStatusAndSelfCall(String.valueOf(uiHelper.otherUserInfo.id));
                                }
                                if (TextUtils.equals(fromSource, "FromLianMai") && uiHelper.isPk) {
                                    ServiceLocator.getService(TamiService.class).robotACallFromStatusAndSelfCall(String.valueOf(uiHelper.otherUserInfo.id));
                                }
                            }
                        }
                    }, 10000L);
                }

                // This second post is made only when the peer is already known, and it checks PK
                // mode only at run time.
                if (UserInfoUtils2.getGold() < 200 && uiHelper.otherUserInfo != null) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (uiHelper.isPk) {
                                ServiceLocator.getService(TamiService.class).robotAEvent(String.valueOf(uiHelper.otherUserInfo.id));
                            }
                        }
                    }, 10000L);
                }
            }
        } else {
            // Other users get the robot follow-up only after an own outgoing call, with no balance
            // check.
            if (TextUtils.equals(fromSource, "FromMySelfCall")) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (uiHelper.otherUserInfo != null) {
                            ServiceLocator.getService(TamiService.class).robotACallFromStatusAndSelfCall(String.valueOf(uiHelper.otherUserInfo.id));
                        }
                    }
                }, 10000L);
            }
        }
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!getStatsManager().isEnabled()) {
            return;
        }

        // The entry for a remote uid is cast to RemoteStatsData; a missing entry skips the update.
        RemoteStatsData statsData = (RemoteStatsData) getStatsManager().getStatsData(stats.uid);
        if (statsData == null) {
            return;
        }

        statsData.setAudioNetDelay(stats.networkTransportDelay);
        statsData.setAudioNetJitter(stats.jitterBufferDelay);
        statsData.setAudioLoss(stats.audioLossRate);

        statsData.setAudioQuality(getStatsManager().qualityToString(stats.quality));
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!getStatsManager().isEnabled()) {
            return;
        }

        RemoteStatsData statsData = (RemoteStatsData) getStatsManager().getStatsData(stats.uid);
        if (statsData == null) {
            return;
        }

        statsData.setWidth(stats.width);
        statsData.setHeight(stats.height);
        statsData.setFramerate(stats.rendererOutputFrameRate);
        statsData.setVideoDelay(stats.delay);
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        if (!getStatsManager().isEnabled()) {
            return;
        }

        // The local entry uses uid 0, the same key the local surface uses in startLocalPreview.
        StatsData statsData = (LocalStatsData) getStatsManager().getStatsData(0);
        if (statsData == null) {
            return;
        }

        statsData.setWidth(videoDimensions.width);
        statsData.setHeight(videoDimensions.height);
        statsData.setFramerate(stats.sentFrameRate);
    }


    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!getStatsManager().isEnabled()) {
            return;
        }

        // Engine-wide statistics are written into the local uid-0 entry; a missing entry skips the
        // update.
        LocalStatsData data = (LocalStatsData) getStatsManager().getStatsData(0);
        if (data == null) {
            return;
        }

        data.setLastMileDelay(stats.lastmileDelay);
        data.setVideoSendBitrate(stats.txVideoKBitRate);
        data.setVideoRecvBitrate(stats.rxVideoKBitRate);
        data.setAudioSendBitrate(stats.txAudioKBitRate);
        data.setAudioRecvBitrate(stats.rxAudioKBitRate);
        data.setCpuAppUsage(stats.cpuAppUsage);
        data.setCpuUsage(stats.cpuAppUsage);
        data.setSendLoss(stats.txPacketLossRate);
        data.setRecvLoss(stats.rxPacketLossRate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState vipState) {
        isExitRequested = true;
        finish();
    }

    /**
     * Static accessors give helper classes access to private fields; setFinishPending returns the
     * value it has just stored.
     */
    public static HashMap getMatchMap(LiveActivity activity) {
        return activity.matchMap;
    }

    public static boolean setFinishPending(LiveActivity activity, boolean isFinishPending) {
        activity.isFinishPending = isFinishPending;
        return activity.isFinishPending;
    }

    public static Handler getHandler(LiveActivity activity) {
        return activity.handler;
    }

    public static boolean isMySelfJoined(LiveActivity activity) {
        return activity.mySelfJoined;
    }

    public static boolean isOtherJoined(LiveActivity activity) {
        return activity.otherJoined;
    }
}
