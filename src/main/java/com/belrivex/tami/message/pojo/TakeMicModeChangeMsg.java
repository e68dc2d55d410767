/*
 * Reports a room's take-mic mode as an int, along with the room id, both through getters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class TakeMicModeChangeMsg implements Serializable {
    public String roomId;
    public int takeMicMode;

    public String getRoomId() {
        return roomId;
    }

    public int getTakeMicMode() {
        return takeMicMode;
    }
}
