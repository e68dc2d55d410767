/*
 * Request payload describing a chat room. equals and hashCode use only roomType and roomId, so two
 * requests that differ in title, token or users are equal and act as the same key in hash-based
 * collections. toString lists most fields but leaves out password, users, roomMode, initPassword
 * and uids.
 */
package app.rong.imkit.bean;

import android.text.TextUtils;

import com.belrivex.tami.common.user.BaseAo;

import java.util.List;
import java.util.Objects;

public class ImRoomAo extends BaseAo {

    public Integer roomType; // 房间类型 : 16-合聊房、1-竞拍房
    // roomType and streamType both start at 1
    public Integer streamType = roomType = 1;
    public String userId; // 用户ID（调用方平台生成）
    public Integer uid;  // 用户account ID（SRP 平台生成）
    public String announcement; // 房间公告
    public String cover; // 房间封面
    public String tag; // 房间标签
    public String title; // 房间名称
    public String cname; // 通道ID（房间ID）
    public String roomId;
    public String password;
    public String targetUserId;
    public Integer eventType;
    public List<Integer> users; // 若 type 为私有房或者 1 对 1 房这里必填 （是个数组)
    public Integer eventStatus;
    public Integer roomMode; //房间模式0 : 编辑模式 1:直播模式
    public String token;
    public Integer initPassword;
    public String uids;
    public Integer identification;

    public ImRoomAo() {
    }

    /**
     * roomType is still 1 from the field initializer, so this object equals another only if that
     * one also has roomType 1 and the same roomId.
     */
    public ImRoomAo(String roomId) {
        this.roomId = roomId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImRoomAo imRoomAo = (ImRoomAo) o;

        // Objects.equals treats two null values as equal, so two rooms with no roomId compare
        // equal when their roomType matches.
        return Objects.equals(roomType, imRoomAo.roomType) && Objects.equals(roomId, imRoomAo.roomId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomType, roomId);
    }

    @Override
    public String toString() {
        return "RoomAo{" +
                "roomType=" + roomType +
                ", streamType=" + streamType +
                ", userId='" + userId + '\'' +
                ", uid=" + uid +

                ", announcement='" + announcement + '\'' +
                ", cover='" + cover + '\'' +
                ", tag='" + tag + '\'' +
                ", title='" + title + '\'' +

                ", cname='" + cname + '\'' +
                ", roomId='" + roomId + '\'' +
                ", targetUserId='" + targetUserId + '\'' +

                ", eventType=" + eventType +
                ", eventStatus=" + eventStatus +

                ", token='" + token + '\'' +
                ", identification=" + identification +
                '}';
    }

    public boolean hasToken() {
        // Treats the four-letter text "null" as a missing token, the same as null or empty.
        return !TextUtils.isEmpty(token) && !"null".equals(token);
    }
}
