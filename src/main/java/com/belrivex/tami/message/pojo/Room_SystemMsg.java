/*
 * Holds a content string and the room id it belongs to.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class Room_SystemMsg implements Serializable {
    public String content;
    public String roomId;
}
