/*
 * Builds analytics events for the live link flow and sends them through UserBehaviorTracker as
 * string maps. Every event carries time, the whole seconds since RuntimeState.lastPongTime, and
 * LiveFrom, taken from pendingMessage; all but reportEnterLinkParamsError also carry
 * fromGet2008time, the whole seconds since lastMessageTime. reportPushLinkMessage is the only
 * method here that writes state, setting lastMessageTime, so later reports measure fromGet2008time
 * from the last push-link message. Several events also attach the current camera, audio and
 * storage permission results.
 */
package app.stats;

import android.text.TextUtils;

import app.base.AppContext;
import app.user.RuntimeState;
import app.util.PermissionConstants;

import app.analytics.events.UserBehaviorTracker;

import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 客户端相关埋点
 */
public class LiveStatsReporter {

    /**
     * Same keys and values as reportRejectedLianMai; only the event name differs, with a DaldeLor_
     * prefix instead of Tami_.
     */
    public static void reportRejectedLianMaiPro(String errorCode, String liveId, String messageFrom) {
        Map<String, String> map = new HashMap<>();
        map.put("reason", errorCode);
        // Integer division drops the remainder: with lastPongTime 5,900 ms in the past, time is 5.
        map.put("time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastPongTime) / 1000));
        map.put("cname", liveId);
        // The liveId argument goes under the cname key and messageFrom under liveId; these keys
        // are what the analytics side receives.
        map.put("liveId", messageFrom);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastMessageTime) / 1000));
        // trackEventDefault takes no Context, unlike the trackEvent calls elsewhere in this class.
        UserBehaviorTracker.getInstance().trackEventDefault("DaldeLor_RejectedForLianM", map);
    }

    public static void reportPushLinkMessage(String uuid, String liveId) {
        // Stamped first, so fromGet2008time in this same event is 0 unless a full second passes
        // between the two clock reads; every later report measures from this moment.
        RuntimeState.lastMessageTime =System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        // Permission results are read when the event is built and sent as "true" or "false".
        map.put("CAMERA", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.CAMERA)));
        map.put("AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.AUDIO)));
        // Despite the key name, the value is the result of the STORAGE permission check alone.
        map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.STORAGE)));
        map.put("time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastPongTime) / 1000));
        map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastMessageTime) / 1000));
        map.put("cname", uuid);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        map.put("liveId", liveId);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_GetPushLinkMessage", map);
    }

    // 参数异常
    public static void reportEnterLinkParamsError(String token,
                                                  String channel,
                                                  String uid,
                                                  String from) {
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so either case is reported as the same
        // placeholder text instead of a missing or empty value.
        if (TextUtils.isEmpty(channel)) {
            map.put("channel", "channel is null");
        } else {
            map.put("channel", channel);
        }
        if (TextUtils.isEmpty(uid)) {
            map.put("uid", "uid is null");
        } else {
            map.put("uid", uid);
        }
        // the token itself is a secret and is not sent to analytics
        if (TextUtils.isEmpty(token)) {
            map.put("token", "token is null");
        } else {
            map.put("token", "token is not null");
        }
        // from is put as given, with no placeholder, so a null from is stored as a null value in
        // the HashMap.
        map.put("from", from);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        map.put("time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastPongTime) / 1000));
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_GetEnterLinkMessageParamsIsError", map);
    }

    // 自己加入成功
    public static void reportSelfEnterAgoraSuccess(String channel, int uid, int elapsed, String from) {
        Map<String, String> map = new HashMap<>();
        // uid and elapsed are ints and are sent as their decimal strings, so 1234 becomes "1234".
        map.put("uid", String.valueOf(uid));
        map.put("elapsed", String.valueOf(elapsed));
        // channel is put even when null or empty, unlike reportOtherEnterAgoraSuccess, which
        // leaves the key out.
        map.put("channel", channel);
        map.put("from", from);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        map.put("time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastPongTime) / 1000));
        map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastMessageTime) / 1000));
        map.put("CAMERA", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.CAMERA)));
        map.put("AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.AUDIO)));
        map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.STORAGE)));
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_MySelfEnterAgoraSuccess", map);
    }

    // 别人加入 声网频道成功
    public static void reportOtherEnterAgoraSuccess(int uid, int elapsed, String from, String channel) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(uid));
        map.put("elapsed", String.valueOf(elapsed));
        map.put("from", from);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        // The channel key is omitted when the argument is null or empty, so consumers must handle
        // events without it.
        if (!TextUtils.isEmpty(channel)) {
            map.put("channel", channel);
        }
        map.put("time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastPongTime) / 1000));
        map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastMessageTime) / 1000));
        map.put("CAMERA", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.CAMERA)));
        map.put("AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.AUDIO)));
        map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.STORAGE)));
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_OtherEnterAgoraSuccess", map);
    }

    public static void reportRejectedLianMai(String errorCode, String liveId, String messageFrom) {
        Map<String, String> map = new HashMap<>();
        map.put("reason", errorCode);
        map.put("time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastPongTime) / 1000));
        map.put("cname", liveId);
        map.put("liveId", messageFrom);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastMessageTime) / 1000));
        // The map built here matches reportRejectedLianMaiPro key for key, so a change to one
        // leaves the two events with different fields unless both are edited.
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_RejectedForLianM", map);
    }

    /**
     * Carries no identifiers, only the shared timing fields and the permission results at the
     * moment it is called.
     */
    public static void reportLiveActivityDestroy() {
        Map<String, String> map = new HashMap<>();
        map.put("time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastPongTime) / 1000));
        map.put("LiveFrom", RuntimeState.pendingMessage);
        map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastMessageTime) / 1000));
        map.put("CAMERA", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.CAMERA)));
        map.put("AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.AUDIO)));
        map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.STORAGE)));
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_get2008LiveActivityOnDestroy", map);
    }

    // 第一帧回调
    public static void reportFirstRemoteVideoDecoded(int uid, int elapsed, String channel, String from) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(uid));
        map.put("elapsed", String.valueOf(elapsed));
        map.put("channel", channel);
        map.put("from", from);
        map.put("LiveFrom", RuntimeState.pendingMessage);
        map.put("time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastPongTime) / 1000));
        map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - RuntimeState.lastMessageTime) / 1000));
        map.put("CAMERA", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.CAMERA)));
        map.put("AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.AUDIO)));
        map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.STORAGE)));
        // Unlike the other events, this name has no Tami_ prefix.
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "onFirstRemoteVideoDecoded", map);
    }

}
