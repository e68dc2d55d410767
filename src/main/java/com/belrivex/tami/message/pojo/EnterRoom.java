/*
 * Holds a user's entry into a room with their avatar, name, app id, fan title and level, noble
 * level and a ride link. Getters exist only for room, avatar, user id, name and app id, so the
 * rest are read as public fields.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class EnterRoom implements Serializable {
    public String rideUrl;
    public String roomId;
    public String fansTitle;
    public int fansLevel;
    public String avaterUrl;
    public String userId;
    public String userName;
    public String appId;
    public int nobleLevel;

    public String getRoomId() {
        return roomId;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppId() {
        return appId;
    }
}
