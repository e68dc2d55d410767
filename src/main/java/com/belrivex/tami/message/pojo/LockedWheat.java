/*
 * Carries a room id, a seat order number and a status, each read back through its own getter.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class LockedWheat implements Serializable {
    public String roomId;
    public int orderNo;
    public int status;

    public String getRoomId() {
        return roomId;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }
}
