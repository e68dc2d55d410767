/*
 * Reposts target-reward IM messages with non-empty extra text as a getTargetReward EventBus event,
 * carrying the raw text under the map key "extra".
 */
package app.im.handler;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.rong.imkit.custommessage.TargetRewardMessage;

import com.belrivex.service.data.EventBusBaseData;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TargetRewardHandler extends MessageHandler<TargetRewardMessage> {
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void handle(TargetRewardMessage messageContent) {
        if (messageContent == null || TextUtils.isEmpty(messageContent.getExtra())) {
            return;
        }

        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.getTargetReward;
        eventBusBaseData.map = new HashMap<>();
        eventBusBaseData.map.put("extra", messageContent.getExtra());

        // Subscribers receive it according to their own EventBus thread mode.
        EventBus.getDefault().post(eventBusBaseData);
    }
}
