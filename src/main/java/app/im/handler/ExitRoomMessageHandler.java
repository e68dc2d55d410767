/*
 * Turns an exit-room IM message into an ExitChannelMessage2005 EventBus post with the channel name
 * and live id. Extras that cannot be parsed are reported as IMExitRoomMessageError. Parsed
 * messages are always logged as message2005FromIM, but the post is throttled through
 * RuntimeState.retryStartTime so at most one goes out per 3000 ms.
 */
package app.im.handler;

import app.rong.imkit.bean.ExitChannelMessage;
import app.rong.imkit.custommessage.IMExitRoomMessage;

import app.analytics.events.UserBehaviorTracker;
import app.user.RuntimeState;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belrivex.service.data.EventBusBaseData;

import app.base.AppContext;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ExitRoomMessageHandler extends MessageHandler<IMExitRoomMessage> {
    @Override
    public void handle(IMExitRoomMessage message) {
        Gson gson = new Gson();
        ExitChannelMessage exitMessage;
        try {
            exitMessage = gson.fromJson(message.getExtra(), ExitChannelMessage.class);
        } catch (JsonParseException e) {
            exitMessage = null;
        }
        if (exitMessage == null) {
            HashMap<String, String> dataMap = new HashMap<>();
            if (message.getExtra() == null) {
                dataMap.put("data", "data is null");
            } else {
                dataMap.put("data", message.getExtra());
            }
            UserBehaviorTracker.getInstance().trackEventDefault("IMExitRoomMessageError", dataMap);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", message.getExtra());
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),"message2005FromIM", map);

        // The throttle runs after logging, so every valid message is reported even when its post
        // is dropped; messages at 0 and 1000 ms both log, but only the first posts.
        if (System.currentTimeMillis() - RuntimeState.retryStartTime < 3000) {
            return;
        }
        RuntimeState.retryStartTime = System.currentTimeMillis();

        EventBusBaseData baseData = new EventBusBaseData();
        baseData.KEY = EventBusBaseData.ExitChannelMessage2005;
        baseData.map = new HashMap<>();
        baseData.map.put("cname", exitMessage.getCname());
        baseData.map.put("liveId", exitMessage.liveId);
        EventBus.getDefault().post(baseData);
    }
}
