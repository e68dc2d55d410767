package io.rong.imlib.model;

/**
 * Stand-in for the Rong IM SDK's message content. A subclass carries a MessageTag, encodes itself
 * with encode() and is rebuilt through its (byte[]) constructor, as on the wire.
 */
public abstract class MessageContent {
    private transient UserInfo userInfo;
    private transient MentionedInfo mentionedInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
