/*
 * Turns an accept-link message into an EventBus event. It first drops repeats that arrive within 3
 * seconds, using the shared UserHolder.lastAcceptLinkTime. It then parses the extra JSON into an
 * AcceptedForLianM, logs analytics, and posts an EventBusBaseData keyed LINKEVENT2008. The event's
 * map carries the channel, token, ids and profile fields for subscribers. When the current
 * activity is alive but is not LiveActivity, an extra analytics event records which screen the
 * user was on.
 */
package io.rong.imkit.unuiprovider;

import android.app.Activity;
import android.text.TextUtils;

import com.dynamicload.framework.context.ContextHolder;
import com.google.gson.Gson;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.user.UserHolder;

import io.rong.imkit.bean.AcceptedForLianM;
import io.rong.imkit.custommessage.IMAcceptLinkMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IMAcceptLinkProvider extends UnUIProvider<IMAcceptLinkMessage> {
    @Override
    void getData(IMAcceptLinkMessage content) {
        // Ignore repeated accept messages arriving within 3 seconds
        if (System.currentTimeMillis() - UserHolder.lastAcceptLinkTime < 3000) {
            return;
        }
        // The timestamp is updated before parsing, so even an unparseable message starts a new
        // 3-second window. For example, a message at t=10000 causes any message before t=13000 to
        // be dropped.
        UserHolder.lastAcceptLinkTime = System.currentTimeMillis();
        Gson gson = new Gson();

        AcceptedForLianM acceptedForLianM = gson.fromJson(content.getExtra(),
                AcceptedForLianM.class);
        // Gson gives null for a null or empty extra. The raw text, or a placeholder when it is
        // null, is logged, and no event is posted.
        if (acceptedForLianM == null) {
            HashMap<String, String> map = new HashMap<String, String>();

            if (content.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", content.getExtra());
            }
            Analytics.getInstance().logEvent("IMAcceptLinkMessageError", map);
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data",content.getExtra());
        // Logged for every parsed message, before the activity check.
        Analytics.getInstance().onKVEvent(ContextHolder.getContext(),"message2008FromIM",map);
        EventBusBaseData baseData = new EventBusBaseData();
        baseData.KEY = EventBusBaseData.LINKEVENT2008;
        baseData.map = new HashMap<String, String>();
        // Only the analytics branch depends on the current activity; the event below is posted
        // either way.
        Activity perActivity = ActivityStack.getInstance().getCurrentActivity();
        if (perActivity != null && !perActivity.isFinishing() && !perActivity.isDestroyed()
                && !TextUtils.equals(perActivity.getClass().getSimpleName(),"LiveActivity")) {
            HashMap<String, String> lianmaiMap = new HashMap<String, String>();
            lianmaiMap.put("lastLiveUId",UserHolder.lastLiveUid);
            lianmaiMap.put("nowUId",String.valueOf(acceptedForLianM.getUid()));
            lianmaiMap.put("cname",acceptedForLianM.getCname());
            lianmaiMap.put("liveId",acceptedForLianM.liveId);
            lianmaiMap.put("from","IM");
            lianmaiMap.put("nowActivity",perActivity.getClass().getSimpleName());
            Analytics.getInstance().logEvent("get2008IsNotAtLiveActivity", lianmaiMap);
        }
        baseData.map.put("channel", acceptedForLianM.getCname());
        baseData.map.put("token", acceptedForLianM.getToken());
        baseData.map.put("uid", String.valueOf(acceptedForLianM.getUid()));
        baseData.map.put("appId", acceptedForLianM.getAppId());
        baseData.map.put("headImg", acceptedForLianM.getHeadImg());
        baseData.map.put("nickname", acceptedForLianM.getNickname());
        baseData.map.put("uid", String.valueOf(acceptedForLianM.getUid()));
        baseData.map.put("userId", acceptedForLianM.getUserId());
        baseData.map.put("age", String.valueOf(acceptedForLianM.getAge()));
        baseData.map.put("otherUid", acceptedForLianM.otherUid);
        baseData.map.put("liveId", acceptedForLianM.liveId);
        baseData.map.put("linkFreeTimeMills", acceptedForLianM.linkFreeTimeMills);
        // Subscribers recognise this event by its KEY and read the string map built above; uid and
        // age are converted with String.valueOf.
        EventBus.getDefault().post(baseData);
    }
}
