/*
 * Carries only the id of the room it applies to, read through getRoomId.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class PickEndMsg implements Serializable {
    public String roomId;

    public String getRoomId() {
        return roomId;
    }
}
