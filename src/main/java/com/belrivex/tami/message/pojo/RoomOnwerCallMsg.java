/*
 * Holds a room id and an int napTickTime, with no getters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class RoomOnwerCallMsg implements Serializable {
    public String roomId;
    public int napTickTime;
}
