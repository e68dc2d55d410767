/*
 * Holds a room id, user id and user name as public fields, read through three getters with no
 * checks.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class CleanChatMsg implements Serializable {
    public String roomId;
    public String userId;
    public String userName;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
