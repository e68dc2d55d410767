package io.rong.imlib.model;

/**
 * Stand-in for the Rong IM SDK's conversation: one per type and target, with its latest message and
 * unread count.
 */
public class Conversation {
    public enum ConversationType {
        NONE("none"), PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), CHATROOM("chatroom"),
        CUSTOMER_SERVICE("customer_service"), SYSTEM("system"), APP_PUBLIC_SERVICE("app_public_service"),
        PUBLIC_SERVICE("public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private Message latestMessage;
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
