/*
 * Handles a request-link message by parsing its extra into a RequestForLianM, filtering it, and
 * then either refusing it or starting a link session through IArgoraService. The filters run in
 * order, and each one logs and drops the message: a failed parse, a repeat within 2 seconds of the
 * shared UserHolder.lastRequestLinkTime, and an eventTime 20 seconds or more in the past. A
 * surviving request is refused when the user is already in a live LiveActivity. Otherwise its raw
 * extra is saved to UserHolder.requestLinkExtra and a session is started from the request's uid,
 * type, channel and liveId.
 */
package io.rong.imkit.unuiprovider;

import android.app.Activity;

import com.dynamicload.framework.context.ContextHolder;
import com.google.gson.Gson;
import com.belrivex.service.agora.IArgoraService;
import app.service.ServiceLocator;
import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.user.UserHolder;

import io.rong.imkit.bean.RequestForLianM;
import io.rong.imkit.custommessage.IMRequestLinkMessage;

import java.util.HashMap;

public class IMRequestLinkMessageProvider extends UnUIProvider<IMRequestLinkMessage> {

    long mlastTime;

    @Override
    void getData(IMRequestLinkMessage content) {
        Gson gson = new Gson();
        RequestForLianM requestForLianM =
                gson.fromJson(content.getExtra(), RequestForLianM.class);
        // Gson returns null for a null or empty extra.
        if (requestForLianM == null) {
            HashMap<String, String> map = new HashMap<String, String>();
            if (content.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", content.getExtra());
            }

            Analytics.getInstance().logEvent("RequestForLianMError", map);
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cname",requestForLianM.cname);
        map.put("liveId",requestForLianM.liveId);
        Analytics.getInstance().onKVEvent(ContextHolder.getContext(),"message2007FromIM",map);
        // Compared with the last request that passed both filters, not the last one received,
        // because the timestamp is set only further down.
        if (System.currentTimeMillis() - UserHolder.lastRequestLinkTime < 2000L) {
            HashMap<String, String> Map2 = new HashMap<String, String>();
            Map2.put("cname",requestForLianM.cname);
            Map2.put("liveId",requestForLianM.liveId);
            Map2.put("from","IM");
            Analytics.getInstance().onKVEvent(ContextHolder.getContext(),"message2007TimeLessThan2s",Map2);
            return;
        }
        // eventTime is compared with the device clock in milliseconds. For example, eventTime
        // 100000 seen at 120000 gives 20000 and is dropped, while the same request seen at 119999
        // passes.
        if (System.currentTimeMillis() - requestForLianM.eventTime >= 20000 ) {// 20s
            HashMap<String, String> Map2 = new HashMap<String, String>();
            Map2.put("cname",requestForLianM.cname);
            Map2.put("liveId",requestForLianM.liveId);
            Map2.put("from","IM");
            Analytics.getInstance().onKVEvent(ContextHolder.getContext(),"message2007TimeMoreThan20s",Map2);
            return;
        }

        // Set only after both filters pass, so dropped messages never move the 2-second window.
        UserHolder.lastRequestLinkTime = System.currentTimeMillis();
        Activity perActivity = ActivityStack.getInstance().getCurrentActivity();
        // When the user is already in a live LiveActivity, the new request is reported and refused
        // through refuseLink, using the requester's userId and appId.
        if (perActivity != null && !perActivity.isDestroyed() && !perActivity.isFinishing()
                && perActivity.getClass().getSimpleName().equals("LiveActivity")) {
            HashMap<String, String> lianmaiMap = new HashMap<String, String>();
            lianmaiMap.put("lastLiveUId",UserHolder.lastLiveUid);
            lianmaiMap.put("nowUId",requestForLianM.uid);
            lianmaiMap.put("lianmaiType",requestForLianM.lianmaiType);
            lianmaiMap.put("cname",requestForLianM.cname);
            lianmaiMap.put("liveId",requestForLianM.liveId);
            lianmaiMap.put("from","IM");
            Analytics.getInstance().logEvent("Tami_Get2007IsLiveActivity",lianmaiMap);
            ServiceLocator.getService(IArgoraService.class).refuseLink(requestForLianM.userId,
                    requestForLianM.appId);
        } else {
            // The full raw extra is kept in UserHolder, because only a few of its fields are
            // passed to startLiveFromLianMai.
            UserHolder.requestLinkExtra = content.getExtra();
            ServiceLocator.getService(IArgoraService.class)
                    .startLiveFromLianMai(ContextHolder.getContext(), requestForLianM.uid, requestForLianM.lianmaiType, "fromIM", requestForLianM.cname, requestForLianM.liveId);
        }
    }

}
