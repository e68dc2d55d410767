package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Rong IM SDK's message content. A subclass carries a MessageTag, encodes itself
 * with encode() and is rebuilt through its (byte[]) constructor, as on the wire. It is Parcelable as
 * the SDK's is; a subclass that does not write its own fields writes its encoded bytes.
 */
public abstract class MessageContent implements Parcelable {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
