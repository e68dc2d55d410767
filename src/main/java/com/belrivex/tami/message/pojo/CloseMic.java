/*
 * Holds a room id and an integer order number, read through two getters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class CloseMic implements Serializable {
    public String roomId;
    public int orderNo;

    public String getRoomId() {
        return roomId;
    }

    public int getOrderNo() {
        return orderNo;
    }
}
