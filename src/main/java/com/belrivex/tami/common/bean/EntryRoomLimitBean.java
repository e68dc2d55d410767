package com.belrivex.tami.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A role A user's room visits of one day (toady): the rooms entered, the seconds stayed and
 * whether another room may still be entered.
 */
public class EntryRoomLimitBean {

    private long toady;
    private int stayTime;
    private List<String> roomList = new ArrayList<>();
    private boolean enterRoom = true;

    public long getToady() {
        return toady;
    }

    public void setToady(long toady) {
        this.toady = toady;
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public List<String> getRoomList() {
        return roomList;
    }

    public void setEnterRoom(boolean enterRoom) {
        this.enterRoom = enterRoom;
    }

    public boolean canEnterRoom() {
        return enterRoom;
    }
}
