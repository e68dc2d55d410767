/*
 * Converts an exit-room message into an EventBus event keyed ExitChannelMessage2005 that carries
 * the channel name and liveId. The extra JSON is parsed into an ExitChannelMessage. A failed parse
 * is logged and stops processing. A successful parse is always logged, after which the shared
 * UserHolder.lastExitRoomTime drops repeats within 3 seconds.
 */
package io.rong.imkit.unuiprovider;

import com.dynamicload.framework.context.ContextHolder;
import com.google.gson.Gson;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.user.UserHolder;

import io.rong.imkit.bean.ExitChannelMessage;
import io.rong.imkit.custommessage.IMExitRoomMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IMExitRoomMessageProvider extends UnUIProvider<IMExitRoomMessage> {
    @Override
    void getData(IMExitRoomMessage content) {

        Gson gson = new Gson();
        ExitChannelMessage exitChannelMessage = gson.fromJson(content.getExtra(), ExitChannelMessage.class);
        // Gson yields null for a null or empty extra, which leads to the error event and no post.
        if (exitChannelMessage == null) {
            HashMap<String, String> map = new HashMap<String, String>();

            if (content.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", content.getExtra());
            }

            Analytics.getInstance().logEvent("IMExitRoomMessageError", map);
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", content.getExtra());
        // Logged before the throttle, so suppressed duplicates still appear in analytics.
        Analytics.getInstance().onKVEvent(ContextHolder.getContext(), "message2005FromIM", map);
        // Ignore repeated exit messages arriving within 3 seconds
        if (System.currentTimeMillis() - UserHolder.lastExitRoomTime < 3000) {
            return;
        }
        // Only messages that pass the throttle move the window. For example, messages at t=0, 2000
        // and 3500 produce events at 0 and 3500.
        UserHolder.lastExitRoomTime = System.currentTimeMillis();
        EventBusBaseData baseData = new EventBusBaseData();
        baseData.KEY = EventBusBaseData.ExitChannelMessage2005;
        baseData.map = new HashMap<String, String>();
        baseData.map.put("cname", exitChannelMessage.getCname());
        baseData.map.put("liveId", exitChannelMessage.liveId);
        EventBus.getDefault().post(baseData);
    }

}
