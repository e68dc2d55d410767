/*
 * Signals that a mute was lifted for the seat numbered orderNo in the given room.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * Summary:取消禁言
 */
public class BanCanceled implements Serializable {
    public int orderNo;//座位号
    public String roomId;


    public int getOrderNo() {
        return orderNo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Prints both fields, e.g. orderNo 3 and roomId "12" give BanCanceled{orderNo=3, roomId='12'}.
     */
    @Override
    public String toString() {
        return "BanCanceled{" +
                "orderNo=" + orderNo +
                ", roomId='" + roomId + '\'' +
                '}';
    }
}
