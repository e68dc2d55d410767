package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the Rong IM SDK's list item of the conversation list: a conversation with its latest
 * message, unread count, title, portrait and an extra the app may attach.
 */
public class UIConversation {
    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private final Conversation conversation;
    private String extra;
    private Uri iconUrl;

    public static UIConversation obtain(Conversation conversation) {
        return new UIConversation(conversation);
    }

    private UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Message getLatestMessage() {
        return conversation.getLatestMessage();
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getContent();
    }

    public String getConversationSenderId() {
        return conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getSenderUserId();
    }

    public long getUIConversationTime() {
        return conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    /**
     * This stub always returns REMIND_WITH_COUNTING, whereas the SDK's item gives NO_REMIND for a
     * conversation whose notifications are turned off.
     */
    public UnreadRemindType getUnReadType() {
        return UnreadRemindType.REMIND_WITH_COUNTING;
    }

    /**
     * The target's name as the app's provider knows it, else the id.
     */
    public String getUIConversationTitle() {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        return userInfo == null ? conversation.getTargetId() : userInfo.getName();
    }

    public Uri getIconUrl() {
        if (iconUrl == null) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            return userInfo == null ? null : userInfo.getPortraitUri();
        }
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
