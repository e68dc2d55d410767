/*
 * A mutable event record whose mCode selects the kind from the constants below. Each constructor
 * fills a different subset of the fields, and the rest keep their Java defaults: 0, false or null.
 * Every field is public and most also have accessors, so a sender can reuse and re-send one
 * instance.
 */
package app.voice.model;

import android.util.SparseIntArray;

public class StreamEvent {
    /**
     * Event kinds. All values are distinct, and REJOIN_CHANNEL sits outside the running sequence.
     */
    public static final int UNKNOWN = -1;
    public static final int ERROR = 0;
    public static final int USER_JOINED = 1;
    public static final int REJOIN_CHANNEL = 21;
    public static final int LEAVE_CHANNEL = 2;
    public static final int REMOTE_MUTE = 3;
    public static final int USER_MUTE = 4;
    public static final int NETWORK_QUALITY = 5;
    public static final int LOCAL_VIDEO = 6;
    public static final int VOLUME = 7;
    public static final int TOKEN = 8;
    public static final int CONNECTION_LOST = 9;
    public static final int CONNECTION_STATE = 10;
    public static final int ROLE = 11;
    public static final int VIDEO_STATE = 12;
    public static final int FIRST_VIDEO = 13;
    public static final int FACE = 14;
    public static final String VERSION_CODE = "101";

    /**
     * Shared slots whose meaning depends on the code. role also holds the face count for FACE
     * events and the uid for FIRST_VIDEO events, and state holds the connection state.
     */
    public int reason;
    public int role;
    public boolean muted;
    public int mCode;
    public int state;

    public void setChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    public String mChannel;
    public String mMsg;

    public int getUid() {
        return mUId;
    }

    public void setUid(int mUserId) {
        this.mUId = mUserId;
    }

    public int mUId;
    public int totalDuration;
    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setNetQuality(NetQuality mNetQualty) {
        this.mNetQualty = mNetQualty;
    }

    public NetQuality getNetQuality() {
        return mNetQualty;
    }

    public NetQuality mNetQualty;

    public int getReason() {
        return reason;
    }

    public int getRole() {
        return role;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getState() {
        return state;
    }

    public void setState(int mState) {
        this.state = mState;
    }

    /**
     * Maps uid to volume for VOLUME events.
     */
    public SparseIntArray mVolumeByUid;
    public SparseIntArray getVolumeByUid() {
        return mVolumeByUid;
    }

    public void setVolumeByUid(SparseIntArray mVolumeByUid) {
        this.mVolumeByUid = mVolumeByUid;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * In every constructor the first parameter, named state, sets mCode, not the state field.
     */
    public StreamEvent(int state,int mUid,String mChannel){
        this.mCode = state;
        this.mUId = mUid;
        this.mChannel = mChannel;
    }

    public StreamEvent(int state,int mUid,String mChannel,int reason){
        this.mCode = state;
        this.mUId = mUid;
        this.mChannel = mChannel;
        this.reason = reason;
    }

    public StreamEvent(int state, int mUId, boolean muted) {
        this.mCode = state;
        this.mUId = mUId;
        this.muted = muted;
    }

    public StreamEvent(int state, String msg) {
        this.mCode = state;
        this.mMsg = msg;
    }

    /**
     * The only constructor that sets the state field, which it takes from connectState.
     */
    public StreamEvent(int state, int connectState,int reason) {
        this.mCode = state;
        this.state = connectState;
        this.reason = reason;
    }

    public StreamEvent(int state, SparseIntArray volumeByUid) {
        this.mCode = state;
        this.mVolumeByUid = volumeByUid;
    }

    public StreamEvent(int state, int mUid ,NetQuality netQuality) {
        this.mCode = state;
        this.mUId = mUid;
        this.mNetQualty = netQuality;
    }
    /**
     * Any two-int call resolves here and stores the second value in role, whatever it stands for.
     */
    public StreamEvent(int state,int mRole) {
        this.mCode = state;
        this.role = mRole;
    }

    /**
     * Holds transmit and receive quality values exactly as given, with no range check.
     */
    public static class NetQuality {
        public int txQuality;
        public int rxQuality;

        public NetQuality(int txQuality, int rxQuality) {
            this.txQuality = txQuality;
            this.rxQuality = rxQuality;
        }
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getMessage() {
        return mMsg;
    }

    public void setMessage(String msg) {
        this.mMsg = msg;
    }

    /**
     * Prints every field, including the volume map's entries, so one line shows whatever any
     * constructor or setter filled in.
     */
    @Override
    public String toString() {
        return "StreamEvent{" +
                "mCode=" + mCode +
                ", mState=" + state +
                ", mUId=" + mUId +
                ", totalDuration=" + totalDuration +
                ", mChannel='" + mChannel + '\'' +
                ", mMsg='" + mMsg + '\'' +
                ", muted=" + muted +
                ", mVolumeByUid=" + mVolumeByUid +
                ", mNetQualty=" + mNetQualty +
                ", role=" + role +
                ", reason=" + reason +
                '}';
    }
}
