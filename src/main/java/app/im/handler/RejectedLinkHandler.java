/*
 * Turns rejected-link IM messages into an EventBus event. The extra JSON is parsed into
 * RejectedForLianM; unparseable data is tracked as an error and dropped. Valid data is tracked,
 * throttled through the shared RuntimeState.lastPingTime, and posted with link user id, reason,
 * cname and liveId.
 */
package app.im.handler;

import app.rong.imkit.bean.RejectedForLianM;
import app.rong.imkit.custommessage.IMRejectedLinkMessage;

import app.analytics.events.UserBehaviorTracker;
import app.user.RuntimeState;
import app.base.AppContext;
import org.greenrobot.eventbus.EventBus;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belrivex.service.data.EventBusBaseData;

import java.util.HashMap;

public class RejectedLinkHandler extends MessageHandler<IMRejectedLinkMessage> {
    @Override
    public void handle(IMRejectedLinkMessage messageContent) {
        RejectedForLianM rejectedForLianM;
        try {
            // Gson returns null for null input, so a missing extra also reaches the error branch
            // below.
            rejectedForLianM = new Gson().fromJson(messageContent.getExtra(), RejectedForLianM.class);
        } catch (JsonParseException e) {
            rejectedForLianM = null;
        }
        // 为空数据埋点
        if (rejectedForLianM == null) {
            HashMap<String, String> map = new HashMap<>();
            if (messageContent.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", messageContent.getExtra());
            }
            UserBehaviorTracker.getInstance().trackEventDefault("IMRejectedLinkMessageError", map);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", messageContent.getExtra());
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "message2006FromIM", map);

        // Messages within 3 s of the last accepted one are dropped after being tracked; e.g. with
        // one accepted at 10000 ms, a second at 12500 ms is tracked but not posted, and one at
        // 13000 ms is posted.
        if (System.currentTimeMillis() - RuntimeState.lastPingTime < 3000) {
            return;
        }
        RuntimeState.lastPingTime = System.currentTimeMillis();

        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.RejectedForLianM2006;
        eventBusBaseData.map = new HashMap<>();
        eventBusBaseData.map.put("linkUserId", rejectedForLianM.getLinkUserId());
        eventBusBaseData.map.put("reason", String.valueOf(rejectedForLianM.getReason()));
        eventBusBaseData.map.put("cname", rejectedForLianM.cname);
        eventBusBaseData.map.put("liveId", rejectedForLianM.liveId);
        EventBus.getDefault().post(eventBusBaseData);
    }
}
