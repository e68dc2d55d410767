/*
 * Holds the member list by reference. The constructor does not set totalNum, so it stays 0 until
 * assigned and can differ from the list size.
 */
package com.obnotro.app.room.event;

import com.obnotro.app.room.room.data.MemberBean;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 房间在线成员列表有变化时发出的事件；totalNum 为在线总人数
 */
public class Room_MsgRoomMemberList implements Serializable {
    public int totalNum;
    public CopyOnWriteArrayList<MemberBean> memberBeans;

    public Room_MsgRoomMemberList(CopyOnWriteArrayList<MemberBean> memberBeans) {
        this.memberBeans = memberBeans;
    }
}
