/*
 * Reports a changed seat restriction for a room, given as a fan level, with private fields reached
 * through plain getters and setters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * Summary:房间座位限制改变
 */
public class ChangeSeatLimitTypeMsg implements Serializable{

    /**
     * seatFansLevel : 1
     * roomId : 134125
     */

    private int seatFansLevel;
    private String roomId;

    public int getSeatFansLevel() {
        return seatFansLevel;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setSeatFansLevel(int seatFansLevel) {
        this.seatFansLevel = seatFansLevel;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
