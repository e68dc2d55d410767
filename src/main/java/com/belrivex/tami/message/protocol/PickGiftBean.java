/*
 * Holds a room id and an int tick time, each read through a getter.
 */
package com.belrivex.tami.message.protocol;

import java.io.Serializable;
import java.util.List;

public class PickGiftBean implements Serializable {
    public String roomId;
    public int tickTime;

    public String getRoomId() {
        return roomId;
    }

    public int getTickTime() {
        return tickTime;
    }
}
