/*
 * Serializable bean with a room id string, an int stream type and an int needPassword.
 */
package com.obnotro.app.room.home.data;

import java.io.Serializable;
import java.util.List;

public class LuckyRoomInfo implements Serializable {
    public String roomId;
    public int streamType;
    public int needPassword;
}
