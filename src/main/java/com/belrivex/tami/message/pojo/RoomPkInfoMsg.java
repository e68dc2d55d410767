/*
 * Snapshot of a room-versus-room PK: the rooms, punishment list and option, timing, mode and
 * winnings. The helpers take the caller's own room id and split roomList into that room and its
 * opponent.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class RoomPkInfoMsg implements Serializable {
    public long startLocalTime;
    public String token;
    public String cname;
    public int msgType;
    public List<RoomPkBean> roomList;
    public boolean chatPk;
    public List<PunishBean> pkPunishList;
    public int pkPunishOption;
    public int state;
    public String redPacketToast;
    public long tickTime;
    public String launchRoomId;
    public long pkId;
    public int crossHostSwitch;
    public int pkMode;
    public long winCoins;

    /**
     * 本房间房主是否被静音（1 静音）
     */
    public int getSelfMuteRoom(String roomId) {
        // Returns 0 when roomList is null or lacks this room, the same value as not muted.
        RoomPkBean self = getSelfRoomBean(roomId);
        return self == null ? 0 : self.muteRoomOwner;
    }

    /**
     * Returns the opponent's owner uid narrowed from long to int, or 0 when there is no opponent
     * entry.
     */
    public int getOtherRoomOwnerId(String roomId) {
        RoomPkBean other = getOtherRoomBean(roomId);
        return other == null ? 0 : (int) other.ownerUid;
    }

    /**
     * Linear scan for the first entry whose roomId equals the argument; a null argument or null
     * list yields null.
     */
    public RoomPkBean getSelfRoomBean(String roomId) {
        if (roomList != null) {
            for (RoomPkBean bean : roomList) {
                if (roomId != null && roomId.equals(bean.roomId)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose roomId differs from the argument. For example, roomList [A, B]
     * with "A" gives B, and with null gives A.
     */
    public RoomPkBean getOtherRoomBean(String roomId) {
        if (roomList != null) {
            for (RoomPkBean bean : roomList) {
                if (roomId == null || !roomId.equals(bean.roomId)) {
                    return bean;
                }
            }
        }
        return null;
    }

    public boolean isChatPk() {
        return chatPk;
    }

    /**
     * True only when there is at least one punishment and the option is not -1; two punishments
     * with option -1 give false.
     */
    public boolean hasPunish() {
        return pkPunishList != null && !pkPunishList.isEmpty() && pkPunishOption != -1;
    }

    /**
     * One room in the PK; getSelfMuteRoom reads muteRoomOwner from it.
     */
    public static class RoomPkBean implements Serializable {
        public String roomId;
        public String userId;
        public String appId;
        public String headImg;
        public long ownerUid;
        public String nickname;
        public int streamType;
        public long poll;
        public int state;
        public int muteRoomOwner;
        public List<SupportsBean> pkSupporters;
        public List<SupportsBean> records;
        public String cover;

        public static class SupportsBean implements Serializable {
            public String headImg;
        }
    }

    public static class PunishBean implements Serializable {
        public String content;
    }
}
