/*
 * Handles link-request IM messages: the extra JSON becomes RequestForLianM, and the request must
 * come at least 2 s after the last accepted request and be under 20 s old. An accepted request is
 * refused through the Agora service when the current screen is LiveActivity; otherwise it starts a
 * live session from the link data. Each dropped or refused case is tracked under its own event
 * name.
 */
package app.im.handler;

import android.app.Activity;

import app.rong.imkit.bean.RequestForLianM;
import app.rong.imkit.custommessage.IMRequestLinkMessage;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.base.AppContext;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belrivex.service.agora.IArgoraService;

import java.util.HashMap;

public class RequestLinkHandler extends MessageHandler<IMRequestLinkMessage> {
    public long lastRequestTime;

    @Override
    public void handle(IMRequestLinkMessage messageContent) {
        RequestForLianM requestForLianM;
        try {
            requestForLianM = new Gson().fromJson(messageContent.getExtra(), RequestForLianM.class);
        } catch (JsonParseException e) {
            requestForLianM = null;
        }
        // 为空数据埋点
        if (requestForLianM == null) {
            HashMap<String, String> map = new HashMap<>();
            if (messageContent.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", messageContent.getExtra());
            }
            UserBehaviorTracker.getInstance().trackEventDefault("RequestForLianMError", map);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cname", requestForLianM.cname);
        map.put("liveId", requestForLianM.liveId);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "message2007FromIM", map);

        // RuntimeState.lastConnectTime only moves after both time checks pass, so a rejected
        // duplicate or stale request does not extend the 2 s window.
        if ((System.currentTimeMillis() - RuntimeState.lastConnectTime) < 2000) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("cname", requestForLianM.cname);
            map1.put("liveId", requestForLianM.liveId);
            map1.put("from", "IM");
            UserBehaviorTracker.getInstance()
                    .trackEvent(AppContext.getContext(), "message2007TimeLessThan2s", map1);
            return;
        }

        // eventTime is compared to the local clock in milliseconds: at now=100000, eventTime 79000
        // gives 21000 and is dropped, while 85000 gives 15000 and passes.
        if ((System.currentTimeMillis() - requestForLianM.eventTime >= 20 * 1000)) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("cname", requestForLianM.cname);
            map1.put("liveId", requestForLianM.liveId);
            map1.put("from", "IM");
            UserBehaviorTracker.getInstance()
                    .trackEvent(AppContext.getContext(), "message2007TimeMoreThan20s", map1);
            return;
        }
        // Set before the screen check, so a request refused on LiveActivity still opens the 2 s
        // window.
        RuntimeState.lastConnectTime = System.currentTimeMillis();


        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // Only a live, not-finishing activity whose simple class name is LiveActivity triggers
        // refusal; a null current activity falls through to starting.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (activity.getClass().getSimpleName().equals("LiveActivity")) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("lastLiveUId", RuntimeState.lastMessage);
                map1.put("nowUId", requestForLianM.uid);
                map1.put("lianmaiType", requestForLianM.lianmaiType);
                map1.put("cname", requestForLianM.cname);
                map1.put("liveId", requestForLianM.liveId);
                map1.put("from", "IM");
                UserBehaviorTracker.getInstance().trackEventDefault("Tami_Get2007IsLiveActivity", map1);
                ServiceLocator.getService(IArgoraService.class).refuseLink(requestForLianM.userId, requestForLianM.appId);
                return;
            }
        }

        // The raw extra JSON, not a parsed field, is stored here.
        RuntimeState.deviceId = messageContent.getExtra();

        // The tag "fromIM" is passed as the source of the start.
        ServiceLocator.getService(IArgoraService.class).startLiveFromLianMai(
                AppContext.getContext(), requestForLianM.uid,
                requestForLianM.lianmaiType, "fromIM", requestForLianM.cname, requestForLianM.liveId);
    }
}
