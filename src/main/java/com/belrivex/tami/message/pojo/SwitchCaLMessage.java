/*
 * Holds a room's state, seconds left and a list of UserPoints entries, whose gift points are
 * stored as text.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class SwitchCaLMessage implements Serializable {
    public String roomId;
    public long leftSeconds;
    public int state;
    public List<UserPoints> users;

    public String getRoomId() {
        return roomId;
    }

    public long getLeftSeconds() {
        return leftSeconds;
    }

    public int getState() {
        return state;
    }

    public List<UserPoints> getUsers() {
        return users;
    }
}
