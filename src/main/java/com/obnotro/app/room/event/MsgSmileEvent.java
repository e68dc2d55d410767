/*
 * Serializable data holder for a room message that carries an effect, the sender's avater,
 * nickname and two ids, a room id, a preview URL and two integer type codes. Each field is written
 * and read only through its plain setter and getter, with no checks, so unset strings stay null
 * and unset numbers stay zero.
 */
package com.obnotro.app.room.event;

import java.io.Serializable;

public class MsgSmileEvent implements Serializable {
    private String avater;
    private String effect;
    private int msgType;
    private String nickName;
    private String previewUrl;
    private String roomId;
    /**
     * Kept apart from userId and never synced with it, so the numeric and text ids can disagree if
     * only one setter is called.
     */
    private long uid;
    private int extendType;
    private String userId;

    public String getAvater() {
        return avater;
    }

    public String getEffect() {
        return effect;
    }

    public int getExtendType() {
        return extendType;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints all nine fields; null strings show as 'null' in quotes, and nickName is labelled
        // "nickname" in the output.
        return "MsgSmileEvent{" +
                "avater='" + avater + '\'' +
                ", effect='" + effect + '\'' +
                ", msgType=" + msgType +
                ", nickname='" + nickName + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                ", roomId='" + roomId + '\'' +
                ", uid=" + uid +
                ", extendType=" + extendType +
                ", userId='" + userId + '\'' +
                '}';
    }
}
