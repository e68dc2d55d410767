/*
 * Turns a reject-link message into an EventBus event keyed RejectedForLianM2006 that carries the
 * link user id, reason, channel name and liveId. The extra is parsed into a RejectedForLianM. A
 * failed parse is logged and stops processing. A successful one is logged, after which the shared
 * UserHolder.lastRejectLinkTime drops repeats within 3 seconds.
 */
package io.rong.imkit.unuiprovider;

import com.dynamicload.framework.context.ContextHolder;
import com.google.gson.Gson;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.user.UserHolder;

import io.rong.imkit.bean.RejectedForLianM;
import io.rong.imkit.custommessage.IMRejectedLinkMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IMRejectedLinkMessageProvider extends UnUIProvider<IMRejectedLinkMessage> {
    @Override
    void getData(IMRejectedLinkMessage content){
        Gson gson = new Gson();
        RejectedForLianM rejectedForLianM = gson.fromJson(content.getExtra(), RejectedForLianM.class);
        // Gson gives null for a null or empty extra. The raw text, or a placeholder when it is
        // null, goes to the error event.
        if (rejectedForLianM == null) {
            HashMap<String, String> map = new HashMap<String, String>();
            if (content.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", content.getExtra());
            }
            Analytics.getInstance().logEvent("IMRejectedLinkMessageError", map);
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data",content.getExtra());
        // Logged before the throttle, so duplicates are still counted in analytics.
        Analytics.getInstance().onKVEvent(ContextHolder.getContext(),"message2006FromIM",map);
        // Ignore repeated reject messages arriving within 3 seconds
        if (System.currentTimeMillis() - UserHolder.lastRejectLinkTime < 3000) {
            return;
        }
        // Only posted messages move the window; dropped ones leave the stored time unchanged.
        UserHolder.lastRejectLinkTime = System.currentTimeMillis();
        EventBusBaseData baseData = new EventBusBaseData();
        baseData.KEY = EventBusBaseData.RejectedForLianM2006;
        baseData.map = new HashMap<String, String>();
        baseData.map.put("linkUserId", rejectedForLianM.getLinkUserId());
        // reason is converted with String.valueOf, so subscribers receive it as text.
        baseData.map.put("reason", String.valueOf(rejectedForLianM.getReason()));
        baseData.map.put("cname", rejectedForLianM.cname);
        baseData.map.put("liveId", rejectedForLianM.liveId);
        EventBus.getDefault().post(baseData);
    }

}
