package io.agora.openlive.helper;

import com.belrivex.tami.common.user.UserInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.api.LiveRoomApiClient;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;
import io.agora.openlive.data.AppCallBackAo;
import io.agora.openlive.data.LinkRequestAo;
import io.agora.openlive.data.LinkSuccessBean;
import io.agora.openlive.data.RefuseRobotAo;
import io.agora.openlive.data.RequestLinkBean;
import live.call.core.callback.LinkResultListener;

/**
 * The server side of a one-to-one link. The server sets up the channel and sends the IM signalling
 * (request, accept, refuse, exit) to the other user; userId and appId here are always the other
 * user's.
 */
public class LinkNetWorkHelper {
    private static final String TAG = "LinkNetWorkHelper";

    private static LinkRequestAo linkRequest(String userId, String appId) {
        LinkRequestAo ao = new LinkRequestAo();
        ao.userId = userId;
        ao.appId = appId;
        return ao;
    }

    /**
     * Calls the other user; the listener gets the channel to wait in for the answer.
     */
    public static void sendLinkRequest(String userId, String appId, String uid, boolean isFree, final LinkResultListener listener) {
        LinkRequestAo ao = linkRequest(userId, appId);
        ao.uid = uid;
        LiveRoomApiClient.requestLink(ao, new RetrofitCallback<RequestLinkBean>() {
            @Override
            public void onSuccess(RequestLinkBean bean) {
                if (listener != null) {
                    listener.onLinkResult(bean.token, bean.cname, bean.liveId);
                }
            }
        });
    }

    /**
     * Accepts the other user's call; the listener gets the channel both join.
     */
    public static void acceptLink(String userId, String appId, final LinkResultListener listener) {
        LiveRoomApiClient.acceptLink(linkRequest(userId, appId), new RetrofitCallback<LinkSuccessBean>() {
            @Override
            public void onSuccess(LinkSuccessBean bean) {
                if (listener != null) {
                    listener.onLinkResult(bean.token, bean.cname, bean.liveId);
                }
            }
        });
    }

    public static void refuseLinkRequest(String userId, String appId, String reason) {
        LinkRequestAo ao = linkRequest(userId, appId);
        ao.reason = reason;
        LiveRoomApiClient.refuseLink(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                StackTraceLogger.logTagged(TAG, "refuseLink " + userId);
            }
        });
    }

    /**
     * Hangs up a call that has not been answered yet.
     */
    public static void cancelCall(String userId, String appId) {
        cancelLinkRequest(userId, appId);
    }

    public static void cancelLinkRequest(String userId, String appId) {
        LiveRoomApiClient.cancelLink(linkRequest(userId, appId), new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                StackTraceLogger.logTagged(TAG, "cancelLink " + userId);
            }
        });
    }

    /**
     * Reports the link state in a channel: 1 joined, 2 ended.
     */
    public static void reportLinkState(String channelName, String uid, int state) {
        UserInfoBean userInfo = UserInfoUtils2.getUserInfo();
        AppCallBackAo ao = new AppCallBackAo();
        ao.userId = userInfo.userId;
        ao.appId = userInfo.appId;
        ao.cname = channelName;
        ao.uid = uid;
        ao.eventType = String.valueOf(state);
        LiveRoomApiClient.appCallBackOneToOne(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                StackTraceLogger.logTagged(TAG, "reportLinkState " + channelName + " " + state);
            }
        });
    }

    public static void refuseRobot(String userId, String appId) {
        RefuseRobotAo ao = new RefuseRobotAo();
        ao.userId = userId;
        ao.appId = appId;
        LiveRoomApiClient.userRefuseVideoWithRobot(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                StackTraceLogger.logTagged(TAG, "refuseRobot " + userId);
            }
        });
    }
}
