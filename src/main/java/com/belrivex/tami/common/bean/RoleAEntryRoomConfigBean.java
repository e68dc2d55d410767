package com.belrivex.tami.common.bean;

/**
 * Room-entry limits for role A users (remote config): users below richLevel may stay stayTime
 * seconds a day in at most roomCounts rooms; rechargeCount is the recharge that lifts the limit.
 */
public class RoleAEntryRoomConfigBean {

    private int richLevel;
    private int rechargeCount;
    private int stayTime;
    private int roomCounts;

    public int getRichLevel() {
        return richLevel;
    }

    public int getRechargeCount() {
        return rechargeCount;
    }

    public int getStayTime() {
        return stayTime;
    }

    public int getRoomCounts() {
        return roomCounts;
    }
}
