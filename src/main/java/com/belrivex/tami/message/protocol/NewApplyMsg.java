/*
 * Describes one apply request in a room: the applicant's user and app ids, nickname and requested
 * seat type, stored as text. Every field has a getter.
 */
package com.belrivex.tami.message.protocol;

import java.io.Serializable;
import java.util.List;

public class NewApplyMsg implements Serializable {
    public String roomId;
    public String userId;
    public String nickName;
    public String seatType;
    public String appId;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSeatType() {
        return seatType;
    }

    public String getAppId() {
        return appId;
    }
}
