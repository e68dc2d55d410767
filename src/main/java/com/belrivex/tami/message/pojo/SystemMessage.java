/*
 * Holds a content text and the room id it targets, both read through getters.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class SystemMessage implements Serializable {
    public String content;
    public String roomId;

    public String getContent() {
        return content;
    }

    public String getRoomId() {
        return roomId;
    }
}
