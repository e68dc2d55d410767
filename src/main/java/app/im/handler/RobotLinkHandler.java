/*
 * Starts a robot-driven live session from robot-link IM messages. handle ignores its argument and
 * works from the Message the dispatcher stored on this handler, after enforcing a 6 s quiet period
 * after the IM connect time and between robot messages. startRobotLive then parses the extra into
 * RoleState and the static RobotMessageInfo fields. It skips certain screens, and Z-type robots
 * when the media overlay is not shown, and otherwise asks the Agora service to start the session.
 */
package app.im.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.rong.imkit.api.IRongIMServiceImp;
import app.rong.imkit.custommessage.IMRobotLinkMessage;

import app.rong.imkit.state.RoleState;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.base.AppContext;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.rongim.RobotMessageInfo;

import io.rong.imlib.model.Message;

import java.util.HashMap;

public class RobotLinkHandler extends MessageHandler<IMRobotLinkMessage> {
    /**
     * 6秒内防重
     */
    private static long lastRobotTime = 0;

    private void dispatchRobot(IMRobotLinkMessage messageContent) {
        if ((System.currentTimeMillis() - IRongIMServiceImp.mConnectTime) < 6 * 1000) {
            return;
        }

        if ((System.currentTimeMillis() - lastRobotTime) < 6 * 1000) {
            return;
        }
        lastRobotTime = System.currentTimeMillis();

        Message message = this.message;
        startRobotLive(message);
    }

    /**
     * The message content must be an IMRobotLinkMessage, or the cast throws.
     */
    public static void startRobotLive(Message message) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String simpleName = activity.getClass().getSimpleName();
        IMRobotLinkMessage messageContent = (IMRobotLinkMessage) message.getContent();

        String extra = messageContent.getExtra();
        RoleState roleState;
        try {
            roleState = new Gson().fromJson(extra, RoleState.class);
            // robotBean is overwritten on every parse, even when the message is later skipped.
            RobotMessageInfo.robotBean = new Gson().fromJson(extra, RobotMessageInfo.RobotBean.class);
        } catch (JsonParseException e) {
            roleState = null;
            RobotMessageInfo.robotBean = null;
        }
        // 为空数据埋点
        if (roleState == null) {
            HashMap<String, String> map = new HashMap<>();
            if (messageContent.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", messageContent.getExtra());
            }
            UserBehaviorTracker.getInstance().trackEventDefault("IMRobotLinkMessageError", map);
            return;
        }
        // On CommonWebPage only muted messages go on; the other three screens always stop here.
        if (simpleName.equals("LiveActivity")
                || simpleName.equals("VipActivity")
                || simpleName.equals("PurchaseActivity")
                || (simpleName.equals("CommonWebPage") && !roleState.muted)) {
            return;
        }
        // Empty codes keep the values left by earlier messages.
        if(!TextUtils.isEmpty(roleState.roleCode)) {
            RobotMessageInfo.robotType = roleState.roleCode;
        }
        if(!TextUtils.isEmpty(roleState.stateCode)) {
            RobotMessageInfo.robotTag = roleState.stateCode;
        }

        if (RuntimeState.isMediaOverlayShown() == false) {
            if (RobotMessageInfo.isRobotZType()) {
                return;
            }
        }

        // Muted roles always send remark "2" to the start call.
        if (roleState.muted) {
            roleState.remark = "2";
        }

        String tips1 = "isRobotLinkMessage: 7 type = " + roleState.roleCode;
        ServiceLocator.getService(IArgoraService.class).startLiveFromRobot(
                AppContext.getContext(), message.getSenderUserId(),
                roleState.title, roleState.subtitle, roleState.visible,
                roleState.nickname, roleState.avatar, roleState.remark, roleState.isManager(), roleState.isHost());
    }

    @Override
    public void handle(IMRobotLinkMessage messageContent) {
        dispatchRobot(messageContent);
    }
}
