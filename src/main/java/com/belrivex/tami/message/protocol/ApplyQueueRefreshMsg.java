/*
 * Carries only a room id, exposed through getRoomId.
 */
package com.belrivex.tami.message.protocol;

import java.io.Serializable;
import java.util.List;

public class ApplyQueueRefreshMsg implements Serializable {
    public String roomId;

    public String getRoomId() {
        return roomId;
    }
}
