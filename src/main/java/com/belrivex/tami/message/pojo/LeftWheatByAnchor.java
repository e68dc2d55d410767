/*
 * Has the room id, order number and status of LeftWheat plus a user id. It is a separate class,
 * not a subclass, so code handling both must treat each type.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class LeftWheatByAnchor implements Serializable {
    public String roomId;
    public String userId;
    public int orderNo;
    public int status;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }
}
