/*
 * Handles robot link messages by starting a robot live session through IArgoraService. The
 * instance path drops a message if it arrives within 6 seconds of IRongIMServiceImp.mConnectTime
 * or of the previous accepted robot message, tracked in the static lastTime. It then hands the
 * provider's message to the static isRobotLinkMessage. That method needs a live current activity,
 * parses the extra into a RobotBean, and skips starting on the live, VIP or purchase screens, and
 * on the web page screen for beans whose isRobotZ is false. Robot type fields are stored in
 * RongImState before the session starts.
 */
package io.rong.imkit.unuiprovider;

import android.app.Activity;
import android.text.TextUtils;

import com.dynamicload.framework.context.ContextHolder;
import com.google.gson.Gson;
import com.belrivex.service.agora.IArgoraService;
import app.service.ServiceLocator;
import com.belrivex.service.rongim.RongImState;
import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.common.analytics.Analytics;

import io.rong.imkit.api.IRongIMServiceImp;
import io.rong.imkit.custommessage.IMRobotLinkMessage;
import io.rong.imkit.custommessage.RobotBean;
import io.rong.imlib.model.Message;

import java.util.HashMap;

public class IMRobotLinkProvider extends UnUIProvider<IMRobotLinkMessage>{

    /**
     * Static, so the 6-second throttle is shared by every instance of this provider.
     */
    private static long lastTime = 0;

    @Override
    void getData(IMRobotLinkMessage content) {
        isRobotLinkMessage(content);
    }

    private void isRobotLinkMessage(IMRobotLinkMessage content) {
        // Skip robot messages shortly after connecting and throttle them to one per 6 seconds
        if (System.currentTimeMillis() - IRongIMServiceImp.mConnectTime < 6000) {
            return;
        }
        // For example, after a message is accepted at t=0, the next one is accepted only from
        // t=6000.
        if (System.currentTimeMillis() - lastTime < 6000) {
            return;
        }

        // Set before the static method runs, so a message later rejected by the activity or parse
        // checks still starts a new window.
        lastTime = System.currentTimeMillis();

        isRobotLinkMessage(this.message);
    }

    /**
     * Public and static, so it can be called without the throttle above. It reads the content from
     * the given message rather than from the provider.
     */
    public static void isRobotLinkMessage(Message message) {
        IMRobotLinkMessage content;
        String extra;
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        // Without a usable activity, nothing is parsed or logged.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }

        String simpleName = activity.getClass().getSimpleName();

        content = (IMRobotLinkMessage) message.getContent();
        extra = content.getExtra();
        Gson gson = new Gson();
        RobotBean robotBean = gson.fromJson(extra, RobotBean.class);

        if (robotBean == null) {
            HashMap<String, String> map = new HashMap<String, String>();
            if (content.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", content.getExtra());
            }

            Analytics.getInstance().logEvent("IMRobotLinkMessageError", map);
            return;
        }

        // On CommonWebPage, only beans whose isRobotZ is false are blocked.
        if (activity != null && (simpleName.equals("LiveActivity")
                || simpleName.equals("VipActivity")
                || simpleName.equals("PurchaseActivity")
                || (simpleName.equals("CommonWebPage") && !robotBean.isRobotZ))) {
            return;
        }

        // Both type fields must be non-empty; otherwise RongImState keeps its previous values.
        if (!TextUtils.isEmpty(robotBean.robotType) && !TextUtils.isEmpty(robotBean.extendType)) {
            RongImState.robotType = robotBean.robotType;
            RongImState.extendType = robotBean.extendType;
        }
        if (robotBean.isRobotZ) {
            // isRobotZ beans always pass style version "2", replacing any parsed value.
            robotBean.robotStyleAbVersion = "2";
        }
        if (robotBean != null) {
            // The sender id comes from the message; every other argument comes from the bean.
            ServiceLocator.getService(IArgoraService.class)
                    .startLiveFromRobot(ContextHolder.getContext(),
                            message.getSenderUserId(),
                            robotBean.privateVideoUrl,
                            robotBean.privatePhotoUrl, robotBean.rejectNotify,
                            robotBean.msgId, robotBean.angleUserId,
                            robotBean.robotStyleAbVersion);
        } else {
            ServiceLocator.getService(IArgoraService.class)
                    .startLiveFromRobot(ContextHolder.getContext(),
                            message.getSenderUserId(), "",
                            "", false, "", "",
                            "");
        }
    }
}
