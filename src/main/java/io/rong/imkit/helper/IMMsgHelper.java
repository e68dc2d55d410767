/*
 * Handles each received chat message in a fixed order. First, onReceived hands the message to
 * RongCustomMessageManager.getDate, reports robot-message analytics and caches the sender's name
 * and portrait in the database. Then, based on the top Activity, it decides whether to show an
 * in-app push window. The popup appears only when that Activity exists and is not finishing or
 * destroyed, is neither a ConversationActivity nor a class named LiveActivity, and the message is
 * not among the recent ones skipped by the 6-second check. Only text, voice and image messages
 * with sender info produce a popup.
 */
package io.rong.imkit.helper;

import android.app.Activity;
import android.text.TextUtils;

import app.base.AppContext;
import com.belrivex.service.db.DBService;
import app.service.ServiceLocator;
import com.belrivex.service.rongim.RongImHelper;
import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.user.UserHolder;

import io.rong.imkit.bean.RobotMessageBean;
import io.rong.imkit.rongim.ConversationActivity;
import io.rong.imkit.unuiprovider.RongCustomMessageManager;
import io.rong.imkit.widget.RobotMessagePushWindow;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;

public class IMMsgHelper {

    public static long mlastTime = 0;

    /**
     * 融云消息收到
     */
    public static void onReceived(final Message messageBean, long timeMillis) {

        // These three calls run before any Activity check, so they happen even when nothing is in
        // the foreground.
        RongCustomMessageManager.getDate(messageBean);
        sendBehavior(messageBean);
        insertRongUserInfo(messageBean);

        Activity activity = ActivityStack.getInstance().getTopActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        // While the user is on a ConversationActivity, no popup is shown at all.
        if (!(activity instanceof ConversationActivity)) {
            long currentTime = System.currentTimeMillis();
            // Example: with timeMillis 2000 ms before now, the difference 2000 is below 6000, so
            // the method returns; at 7000 ms it continues.
            if (currentTime - timeMillis < 6000) {//6秒内的消息不弹出通知
                return;
            }
            // Matches by simple class name, so any class called LiveActivity in any package
            // suppresses the popup.
            if (activity.getClass().getSimpleName().equals("LiveActivity")) {
                return;
            }
            showRobotMessagePushDialog(messageBean);
        }
    }

    /**
     * Inserts the sender only when the portrait URI is non-empty and the database has no row for
     * that user id; existing rows are never updated here.
     */
    private static void insertRongUserInfo(Message message) {
        if (
                message != null &&
                        message.getContent() != null &&
                        message.getContent().getUserInfo() != null) {
            UserInfo userinfo = message.getContent().getUserInfo();
            String img = userinfo.getPortraitUri() == null ? null : userinfo.getPortraitUri().toString();
            if (!TextUtils.isEmpty(img)) {
                if (ServiceLocator.getService(DBService.class).queryUserInfo(userinfo.getUserId()) == null) {
                    ServiceLocator.getService(DBService.class).insertRongUserInfo(userinfo.getUserId(), img, userinfo.getName());
                }
            }
        }
    }

    /**
     * 上报机器人消息接收事件
     */
    private static void sendBehavior(Message messageBean) {
        // Stops when the message yields no robot bean or its robotType or extendType is empty, so
        // ordinary messages record nothing.
        RobotMessageBean robotMessageBean = MessageHelper.getLastRobotMessageBean(messageBean);
        if (robotMessageBean == null) {
            return;
        }
        if (TextUtils.isEmpty(robotMessageBean.robotType) || TextUtils.isEmpty(robotMessageBean.extendType)) {
            return;
        }

        // Only robot types "0" and "1" also store the target id through inserRobotABBean.
        if (TextUtils.equals(robotMessageBean.robotType, "0")
                || TextUtils.equals(robotMessageBean.robotType, "1")) {
            ServiceLocator.getService(DBService.class).inserRobotABBean(messageBean.getTargetId());
        }

        // Marks the sender's status as "0" in the shared static map before the event is sent.
        UserHolder.targetStatusMap.put(messageBean.getTargetId(), "0");
        HashMap<String, String> paramsMap = new HashMap<>();
        // Example: for robotType "1" and extendType "7", the messageid is the prefix returned for
        // "1" followed by "7".
        paramsMap.put("messageid", RongImHelper.getMessageIdPrefix(robotMessageBean.robotType) + robotMessageBean.extendType);
        paramsMap.put("messageType", RongImHelper.getMessageType(robotMessageBean.robotType));
        Analytics.getInstance().onKVEvent(AppContext.getContext(), "Tami_im_message_receive", paramsMap);
    }


    /**
     * 显示机器人的消息通知
     */
    private static void showRobotMessagePushDialog(final Message messageBean) {
        MessageContent messageContent = messageBean.getContent();
        // The empty branch acts as a filter, so every other content type returns here.
        if (messageContent instanceof VoiceMessage
                || messageContent instanceof ImageMessage
                || messageContent instanceof TextMessage) {
        } else {
            return;
        }

        UserInfo userInfo = messageContent.getUserInfo();
        if (userInfo == null) {
            return;
        }

        // Text shows its own content, while voice and image show the fixed labels "[Voice]" and
        // "[Photo]".
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            RobotMessagePushWindow.getInstance().showPushWindow(userInfo, textMessage.getContent());
        } else if (messageContent instanceof VoiceMessage) {
            RobotMessagePushWindow.getInstance().showPushWindow(userInfo, "[Voice]");
        } else if (messageContent instanceof ImageMessage) {
            RobotMessagePushWindow.getInstance().showPushWindow(userInfo, "[Photo]");
        }
    }
}
