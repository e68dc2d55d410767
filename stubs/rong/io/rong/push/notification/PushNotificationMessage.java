package io.rong.push.notification;

/**
 * Stand-in for the Rong IM SDK's push notification: who sent what in which conversation.
 */
public class PushNotificationMessage {
    private String targetId;
    private String senderName;
    private String pushContent;

    public PushNotificationMessage(String targetId, String senderName, String pushContent) {
        this.targetId = targetId;
        this.senderName = senderName;
        this.pushContent = pushContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPushContent() {
        return pushContent;
    }
}
