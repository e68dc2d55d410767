/*
 * Wraps an RtcEngine for live video with its EngineConfig, StatsManager and a shared
 * EventHandlerManager, and starts LiveActivity for the various call entry points. mRtcEngine and
 * hadInit are the shared state: init creates the engine, creatSurfaceView and leaveChannel use it,
 * and destroy clears both so a later init starts over. User lookups answer from UserInfoCache or
 * query LiveRoomApiClient and then fill the cache. CheckBeforeLianMai asks the server first and
 * then opens LiveActivity, shows guide or VIP screens, or shows a toast. The launch methods put
 * the peer vsid under the "ohterVsId" extra, and some also record an analytics event.
 */
package io.agora.openlive.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.SurfaceView;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoCache;
import app.user.UserInfoUtils2;
import app.util.LianMaiHelper;
import app.util.StackTraceLogger;
import app.listeners.pair.PairCallback;
import app.listeners.pair.QuadCallback;
import app.service.ServiceLocator;
import app.base.AppContext;

import app.api.LiveRoomApiClient;
import app.chat.dialog.MatchNoBeanDialog;
import live.call.core.rtc.EventHandler;
import media.live.rtc.handler.EventHandlerManager;
import live.call.core.rtc.EngineConfig;
import live.room.core.prefs.LogFileHelper;
import live.room.core.prefs.PrefsHelper;
import live.call.core.stats.StatsManager;

import io.agora.openlive.activities.LiveActivity;
import io.agora.openlive.data.AnchorShowItem;
import io.agora.openlive.data.CheckBeforeLianMaiResult;
import io.agora.openlive.data.LinkPriceResult;
import io.agora.openlive.data.LinkRequestAo;
import com.belrivex.tami.common.user.VsUserAo;
import io.agora.openlive.helper.LinkNetWorkHelper;
import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds at most one engine between an init and the matching destroy, and it is the only place here
 * that touches RtcEngine directly.
 */
public class IArgoraServiceImp implements IArgoraService, Serializable {

    /**
     * Filled from preferences by initConfig; callers read it through engineConfig().
     */
    private EngineConfig mGlobalConfig = new EngineConfig();

    /**
     * This one manager object is passed to RtcEngine.create, so handlers added through
     * registerEventHandler get engine callbacks whether they were added before or after init.
     */
    private EventHandlerManager mHandler = new EventHandlerManager();

    /**
     * Null before init, after destroy, and when RtcEngine.create throws; rtcEngine() can therefore
     * return null.
     */
    private RtcEngine mRtcEngine;

    /**
     * Set only after create and all three setup calls succeed. If any of them throws it stays
     * false, so the next init tries again.
     */
    private boolean hadInit;

    private StatsManager mStatsManager = new StatsManager();


    /**
     * Re-reads preferences on every init call, even after the engine exists or creation failed.
     * Defaults are profile index 2 with stats off. The one flag drives both EngineConfig and
     * StatsManager so they stay in step.
     */
    private void initConfig(Context context) {
        SharedPreferences pref = PrefsHelper.getPreferences(context.getApplicationContext());

        mGlobalConfig.setProfileIndex(pref.getInt(
                "pref_profile_index", 2)
        );

        boolean flag = pref.getBoolean(
                "pref_enable_stats", false);

        mGlobalConfig.setStatsEnabled(flag);
        mStatsManager.setEnabled(flag);
    }

    public RtcEngine rtcEngine() {
        return mRtcEngine;
    }


    public EngineConfig engineConfig() {
        return mGlobalConfig;
    }

    public StatsManager statsManager() {
        return mStatsManager;
    }


    /**
     * Changes the handler list inside mHandler; the engine itself is never given a new handler.
     */
    public void registerEventHandler(EventHandler handler) {
        mHandler.addHandler(handler);
    }

    public void removeEventHandler(EventHandler handler) {
        mHandler.removeHandler(handler);
    }

    /**
     * Synchronized together with destroy, so creating and releasing the engine cannot interleave
     * on two threads.
     */
    @Override
    public synchronized void init(Context context, String agoraAppId) {
        try {
            // This return leaves the whole method, so initConfig is skipped too. Preferences are
            // read only on the call that creates the engine or on a call where creation failed.
            if (hadInit) {
                return;
            }
            StackTraceLogger.logTagged("IArgoraServiceImp", "iargora  " + agoraAppId);
            // Gets the application context rather than the caller's context, so the engine does
            // not keep a reference to an Activity.
            mRtcEngine = RtcEngine.create(context.getApplicationContext(), agoraAppId, mHandler);
            // The channel profile is set before any channel is joined; creatSurfaceView later sets
            // the client role that this profile uses.
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
            mRtcEngine.setLogFile(LogFileHelper.getLogFile(context));
            hadInit = true;
        } catch (Exception e) {
            // The exception is only printed; init still goes on to initConfig and returns
            // normally.
            e.printStackTrace();
        }

        // Reached after a successful creation and after a caught exception, but not after the
        // early return.
        initConfig(context);
    }


    /**
     * Leaves the channel and releases the engine; the next init creates a new one.
     */
    @Override
    public synchronized void destroy() {
        // Leaves any joined channel through the instance before the static destroy releases it.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        // Static call, made even when mRtcEngine is already null, for example after a failed init.
        RtcEngine.destroy();
        mRtcEngine = null;
        hadInit = false;
    }

    @Override
    public void leaveChannel() {
        if (mRtcEngine != null)
            mRtcEngine.leaveChannel();
    }

    /**
     * Returns null until init has created an engine. Otherwise it makes this client a broadcaster
     * and starts a local camera preview without joining a channel.
     */
    @Override
    public SurfaceView creatSurfaceView() {
        if (rtcEngine() == null) {
            return null;
        }
        rtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        rtcEngine().setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_AUTO);
        // The renderer view is built on the application context, so it does not depend on the
        // caller's Activity.
        SurfaceView surface = RtcEngine.CreateRendererView(AppContext.getContext());

        // Binds the local camera to the surface with uid 0, meaning the local user.
        // RENDER_MODE_HIDDEN fills the view and crops any overflow.
        rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        // With both z-order flags set, the surface draws above the window content and above other
        // media surfaces.
        surface.setZOrderOnTop(true);
        surface.setZOrderMediaOverlay(true);
        rtcEngine().enableVideo();
        rtcEngine().startPreview();

        return surface;
    }

    /**
     * When the user is cached, the listener is called right away on the calling thread. Otherwise
     * it is called later, and only from the onSuccess override below.
     */
    @Override
    public void getUserInfo(String vsId, QuadCallback iUserListener) {
        VsUserAo vsUserAo = new VsUserAo();
        vsUserAo.vsId = vsId;

        // Answer from the cache when possible, otherwise query the server and cache the result.
        if (UserInfoCache.containsUserInfo(vsId)) {
            UserInfoBean userInfoBean = UserInfoCache.getUserInfo(vsId);
            // Arguments go in the order nickname, userId, appId, and then the numeric id turned
            // into a String.
            iUserListener.onQuad(userInfoBean.nickname, userInfoBean.userId, userInfoBean.appId, String.valueOf(userInfoBean.id));

        } else {
            RetrofitCallback<UserInfoBean> callback = new RetrofitCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    // The fetched bean is stored under its numeric id as a String before the
                    // listener is told.
                    UserInfoCache.putUserInfo(String.valueOf(userInfoBean.id), userInfoBean);
                    iUserListener.onQuad(userInfoBean.nickname, userInfoBean.userId, userInfoBean.appId, String.valueOf(userInfoBean.id));
                }
            };

            LiveRoomApiClient.queryUserVsid(vsUserAo, callback);
        }

    }

    /**
     * Follows the same cache-or-query path as getUserInfo but reports only userId and appId.
     */
    @Override
    public void getUserId(String vsId, PairCallback iUserListener) {
        VsUserAo vsUserAo = new VsUserAo();
        vsUserAo.vsId = vsId;
        if (UserInfoCache.containsUserInfo(vsId)) {
            UserInfoBean userInfoBean = UserInfoCache.getUserInfo(vsId);
            iUserListener.onPair(userInfoBean.userId, userInfoBean.appId);

        } else {
            RetrofitCallback<UserInfoBean> callback = new RetrofitCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    UserInfoCache.putUserInfo(String.valueOf(userInfoBean.id), userInfoBean);
                    iUserListener.onPair(userInfoBean.userId, userInfoBean.appId);
                }
            };

            LiveRoomApiClient.queryUserVsid(vsUserAo, callback);
        }
    }

    /**
     * The request puts vsId into appId and chatId into userId. The listener gets the price as a
     * String with null in the second slot; a price of 30 arrives as "30".
     */
    @Override
    public void getLinkPrice(String vsId, String chatId, PairCallback iUserListener) {
        LinkRequestAo linkRequestAo = new LinkRequestAo();
        linkRequestAo.appId = vsId;
        linkRequestAo.userId = chatId;
        RetrofitCallback<LinkPriceResult> callback = new RetrofitCallback<LinkPriceResult>() {
            @Override
            public void onSuccess(LinkPriceResult linkPriceResult) {
                iUserListener.onPair("" + linkPriceResult.price, null);
            }
        };

        LiveRoomApiClient.getLinkPrice(linkRequestAo, callback);
    }

    /**
     * Hands the refusal to LinkNetWorkHelper with a fixed third argument.
     */
    @Override
    public void refuseLink(String userId, String appId) {
        LinkNetWorkHelper.refuseLinkRequest(userId, appId, "daima");
    }

    /**
     * An error response still opens LiveActivity. Having no network only shows a toast, so nothing
     * opens in that case. A success opens LiveActivity only when checkResult is true; otherwise
     * the call state is reset and the outcome depends on the user's VIP status.
     */
    @Override
    public void CheckBeforeLianMai(Activity currentActivity, String vsid, String source, DialogInterface.OnDismissListener onDismissListener) {
        LiveRoomApiClient.checkBeforeLianMai(vsid, new RetrofitCallback<CheckBeforeLianMaiResult>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // source becomes the "from" extra through goLiveActivity's message parameter.
                goLiveActivity(currentActivity, vsid, source);
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                ToastUtils.show("Please check your network status!");
            }

            @Override
            public void onSuccess(CheckBeforeLianMaiResult resultBean) {
                if (resultBean.checkResult) {
                    goLiveActivity(currentActivity, vsid, source);
                } else {
                    // Resets the call state before any dialog or toast, so the denied attempt
                    // leaves nothing behind.
                    RuntimeState.resetCallState();
                    if (UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.isVip()) {
                        // A VIP user with a null or empty anchor list gets only a toast; the
                        // return skips the guide view.
                        if (resultBean.angleList == null || resultBean.angleList.size() <= 0) {
                            ToastUtils.show("Anchors are busy now, please wait.");
                            return;
                        }

                        List<String[]> confrims = new ArrayList<>();

                        for (AnchorShowItem item : resultBean.angleList) {
                            // Each anchor becomes a row of six strings: vsid, appId, head image,
                            // nickname, age and price. For example, age 25 and price 60 become
                            // "25" and "60".
                            confrims.add(new String[]{item.getVsid(), item.getAppId(), item.getHeadImg(), item.getNickName(), "" + item.getAge(), "" + item.getPrice()});
                        }
                        ServiceLocator.getService(TamiService.class).startOfflineGuideView(confrims, onDismissListener);

                    } else if (UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.isVip()) {
                        if (ActivityTracker.getInstance().getCurrentActivity() != null && !ActivityTracker.getInstance().getCurrentActivity().isDestroyed() && !ActivityTracker.getInstance().getCurrentActivity().isFinishing())
                            ServiceLocator.getService(TamiService.class).getDiamondDialog(ActivityTracker.getInstance().getCurrentActivity(), onDismissListener).show();
                    } else {
                        // Opens the VIP screen only when a current activity exists and is neither
                        // destroyed nor finishing.
                        if (ActivityTracker.getInstance().getCurrentActivity() != null && !ActivityTracker.getInstance().getCurrentActivity().isDestroyed() && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                            // isTertiaryAppId picks between a VIP dialog on the current activity
                            // and a separate VIP activity.
                            if (!AppConfig.isTertiaryAppId())
                                ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity());
                            else {

                                ServiceLocator.getService(TamiService.class).startVipActivity();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the stored LianMai request and state before the launch. FLAG_ACTIVITY_NEW_TASK is
     * needed because the caller may pass a non-Activity Context.
     */
    @Override
    public void startLiveFromLianMai(Context currentActivity, String vsid, String lianmaiType, String source, String cname, String liveId) {
        LianMaiHelper.clearLianMaiRequest(AppContext.getContext());
        LianMaiHelper.clearLianMaiState(AppContext.getContext());
        Intent i = new Intent(currentActivity, LiveActivity.class);
        i.putExtra("from", "FromLianMai");
        i.putExtra("ohterVsId", vsid);
        i.putExtra("lianmaiType", lianmaiType);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // roomName is set before startActivity, so LiveActivity can read it from RuntimeState when
        // it starts. cname is not put into the intent.
        RuntimeState.roomName = cname;
        currentActivity.startActivity(i);

        // source, cname and liveId appear only in this analytics map; the intent carries just vsid
        // and lianmaiType.
        HashMap<String, String> map = new HashMap<>();
        map.put("ohterVsId", vsid);
        map.put("lianmaiType", lianmaiType);
        map.put("cname", cname);
        map.put("liveId", liveId);
        map.put("from", source);
        RuntimeState.lastMessage = "startLiveFromLianMai";
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_GoLiveActivity_FromLianMain", map);

    }

    /**
     * In-room variant: it marks the intent with isRoom and forwards the EventBusBaseData. It does
     * not clear LianMai state, set roomName or record analytics.
     */
    @Override
    public void startLiveFromLianMaiInRoom(Context currentActivity, String vsid, EventBusBaseData getMessage2008, String source, String lianmaiType) {
        Intent i = new Intent(currentActivity, LiveActivity.class);
        i.putExtra("from", "FromLianMai");
        i.putExtra("isRoom", true);
        i.putExtra("lianmaiType", lianmaiType);
        i.putExtra("ohterVsId", vsid);
        i.putExtra("getMessage2008", getMessage2008);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentActivity.startActivity(i);

    }

    /**
     * Performs the same clearing, launch, roomName update and tracking as the six-argument
     * overload.
     */
    @Override
    public void startLiveFromLianMai(Context currentActivity, String vsid, String lianmaiType, String message, String source, String cname, String liveId) {
        LianMaiHelper.clearLianMaiRequest(AppContext.getContext());
        LianMaiHelper.clearLianMaiState(AppContext.getContext());
        Intent i = new Intent(currentActivity, LiveActivity.class);
        i.putExtra("from", "FromLianMai");
        i.putExtra("ohterVsId", vsid);
        i.putExtra("lianmaiType", lianmaiType);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeState.roomName = cname;
        currentActivity.startActivity(i);

        HashMap<String, String> map = new HashMap<>();
        map.put("ohterVsId", vsid);
        map.put("lianmaiType", lianmaiType);
        map.put("cname", cname);
        map.put("liveId", liveId);
        map.put("from", source);
        RuntimeState.lastMessage = "startLiveFromLianMai";
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_GoLiveActivity_FromLianMain", map);

    }


    /**
     * Launches from a robot call, passing vsid, media URLs, msgId and the boolean options as
     * intent extras. NEW_TASK allows a non-Activity Context.
     */
    @Override
    public void startLiveFromRobot(Context currentActivity, String vsid, String vedioUrl, String privateImageUrl, boolean rejectNotify, String msgId, String angleUserId, String robotStyleAbVersion, boolean isRobotM, boolean isAiRobot) {
        Intent i = new Intent(currentActivity, LiveActivity.class);
        i.putExtra("from", "FromRobotCall");
        i.putExtra("ohterVsId", vsid);
        i.putExtra("vedioUrl", vedioUrl);
        i.putExtra("rejectNotify", rejectNotify);
        i.putExtra("privateImageUrl", privateImageUrl);
        i.putExtra("msgId", msgId);
        i.putExtra("robotStyleAbVersion", robotStyleAbVersion);
        i.putExtra("isRobotM", isRobotM);
        i.putExtra("isAiRobot", isAiRobot);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentActivity.startActivity(i);
        // The analytics map records only the fixed "from" value and the peer vsid.
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "startLiveFromRobot");
        map.put("ohterVsId", vsid);
        RuntimeState.lastMessage = "startLiveFromRobot";
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_GoLiveActivityFromRobot", map);

    }


    /**
     * Uses request code 100 so the calling Activity can match the result in onActivityResult. No
     * NEW_TASK flag is set, since the caller here is an Activity.
     */
    @Override
    public void goLiveActivity(Activity currentActivity, String vsid, String message) {
        Intent intent = new Intent(currentActivity, LiveActivity.class);
        intent.putExtra("from", message);
        intent.putExtra("ohterVsId", vsid);
        currentActivity.startActivityForResult(intent, 100);
    }

    /**
     * Same launch as goLiveActivity, also with request code 100, plus the isRoom flag and the
     * in-room message data.
     */
    @Override
    public void goLiveActivityInRoom(Activity currentActivity, String vsid, String source, EventBusBaseData getMessage2008) {
        Intent intent = new Intent(currentActivity, LiveActivity.class);
        intent.putExtra("from", source);
        intent.putExtra("isRoom", true);
        intent.putExtra("ohterVsId", vsid);
        intent.putExtra("getMessage2008", getMessage2008);
        currentActivity.startActivityForResult(intent, 100);
    }

    /**
     * Builds a new dialog on every call and leaves showing it to the caller.
     */
    @Override
    public Dialog getMatchNoBeanDialog(Activity currentActivity) {
        return new MatchNoBeanDialog(currentActivity);
    }

}
