/*
 * Holds a room id, order number, user id, an on-seat flag, a token and a seat type. All are public
 * fields; getters cover every one except seatType, which is read directly.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class EmbraceWheat implements Serializable {
    public String roomId;
    public int orderNo;
    public String userId;
    public boolean onSeatFlag;
    public String token;
    public int seatType;

    public String getRoomId() {
        return roomId;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOnSeatFlag() {
        return onSeatFlag;
    }

    public String getToken() {
        return token;
    }
}
