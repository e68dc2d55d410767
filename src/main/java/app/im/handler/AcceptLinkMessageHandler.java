/*
 * Turns an accept-link IM message into a LINKEVENT2008 EventBus post carrying the channel, token,
 * user and live fields parsed from the message extra. A shared timestamp in
 * RuntimeState.reconnectDelay drops any message that arrives within 3000 ms of the last one let
 * through. Parse failures are reported as IMAcceptLinkMessageError and are not posted. When the
 * current activity is alive but is not LiveActivity, an extra analytics event records which screen
 * received the message.
 */
package app.im.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.rong.imkit.bean.AcceptedForLianM;
import app.rong.imkit.custommessage.IMAcceptLinkMessage;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.user.RuntimeState;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belrivex.service.data.EventBusBaseData;

import app.base.AppContext;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class AcceptLinkMessageHandler extends MessageHandler<IMAcceptLinkMessage>{
    @Override
    public void handle(IMAcceptLinkMessage messageContent) {
        // The timestamp is updated before parsing, so a malformed message still starts a new 3000
        // ms window; for example, one at t=0 blocks a valid one at t=2500 ms.
        if (System.currentTimeMillis() - RuntimeState.reconnectDelay < 3000) {
            return;
        }
        RuntimeState.reconnectDelay = System.currentTimeMillis();
        Gson gson = new Gson();
        AcceptedForLianM linkBean = null;
        try {
            // Gson throws JsonParseException on malformed JSON and returns null for a null string,
            // so both cases end in the error report below.
            linkBean = gson.fromJson(messageContent.getExtra(), AcceptedForLianM.class);
        } catch (JsonParseException e) {
            // linkBean stays null and the extra is reported below
        }
        if (linkBean == null) {
            HashMap<String, String> dataMap = new HashMap<>();
            if (messageContent.getExtra() == null) {
                dataMap.put("data", "data is null");
            } else {
                dataMap.put("data", messageContent.getExtra());
            }
            UserBehaviorTracker.getInstance().trackEventDefault("IMAcceptLinkMessageError", dataMap);
            return;
        }

        HashMap<String, String> messageMap = new HashMap<>();
        messageMap.put("data", messageContent.getExtra());
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),"message2008FromIM", messageMap);

        EventBusBaseData baseData = new EventBusBaseData();
        baseData.KEY = EventBusBaseData.LINKEVENT2008;
        baseData.map = new HashMap<>();
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // The check uses the simple class name, so any activity class named LiveActivity counts as
        // the live screen.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !TextUtils.equals(activity.getClass().getSimpleName(), "LiveActivity")) {
            HashMap<String, String> map2008 = new HashMap<>();
            map2008.put("lastLiveUId", RuntimeState.lastMessage);
            map2008.put("nowUId", String.valueOf(linkBean.getUid()));
            map2008.put("cname", linkBean.getCname());
            map2008.put("liveId", linkBean.liveId);
            map2008.put("from", "IM");
            map2008.put("nowActivity", activity.getClass().getSimpleName());
            UserBehaviorTracker.getInstance().trackEventDefault("get2008IsNotAtLiveActivity", map2008);
        }
        // The subscriber reads these keys from baseData.map; numeric fields are converted to
        // strings with String.valueOf first.
        baseData.map.put("channel", linkBean.getCname());
        baseData.map.put("token",linkBean.getToken());
        baseData.map.put("uid",String.valueOf(linkBean.getUid()));
        baseData.map.put("appId",linkBean.getAppId());
        baseData.map.put("headImg",linkBean.getHeadImg());
        baseData.map.put("nickname",linkBean.getNickname());
        baseData.map.put("uid",String.valueOf(linkBean.getUid()));
        baseData.map.put("userId",linkBean.getUserId());
        baseData.map.put("age",String.valueOf(linkBean.getAge()));
        baseData.map.put("otherUid",linkBean.otherUid);
        baseData.map.put("liveId",linkBean.liveId);
        baseData.map.put("linkFreeTimeMills", linkBean.linkFreeTimeMills);
        EventBus.getDefault().post(baseData);
    }
}
