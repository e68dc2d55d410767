package com.quvideo.vivashow.library.commonutils;

/**
 * One room the user was shown (or dismissed) the join guide for, on a given day.
 */
public class RoomUnJoinGuideBean {

    public String roomId;
    public String currentDate;
    public String msg;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
