package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the Rong IM SDK's message: a content in one conversation, with its id, sender,
 * direction, status and time. It parcels its content as the content's encode() bytes.
 */
public class Message implements Parcelable {
    public enum SentStatus {
        SENDING, FAILED, SENT, RECEIVED, READ, DESTROYED, CANCELED
    }

    public enum MessageDirection {
        SEND, RECEIVE
    }

    /**
     * The read/listened flags of an incoming message (8 = retrieved).
     */
    public static class ReceivedStatus {
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }
    }

    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private int messageId;
    private String senderUserId;
    private SentStatus sentStatus;
    private MessageDirection messageDirection;
    private long sentTime;
    private ReceivedStatus receivedStatus;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Message() {
    }

    protected Message(Parcel in) {
        targetId = in.readString();
        conversationType = Conversation.ConversationType.valueOf(in.readString());
        messageId = in.readInt();
        senderUserId = in.readString();
        sentStatus = SentStatus.valueOf(in.readString());
        messageDirection = MessageDirection.valueOf(in.readString());
        sentTime = in.readLong();
        content = RongIMClient.decode(in.readString(), in.createByteArray());
    }

    /**
     * receivedStatus is neither written here nor read back by the parcel constructor, so it is
     * null after a parcel round trip, unlike the Rong SDK's Message, which parcels its
     * received-status flag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(conversationType.name());
        dest.writeInt(messageId);
        dest.writeString(senderUserId);
        dest.writeString(String.valueOf(sentStatus));
        dest.writeString(String.valueOf(messageDirection));
        dest.writeLong(sentTime);
        dest.writeString(getObjectName());
        dest.writeByteArray(content.encode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * The MessageTag value of the content, e.g. "RC:TxtMsg".
     */
    public String getObjectName() {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? "" : tag.value();
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }
}
