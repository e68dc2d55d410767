/*
 * Serializable set of room display values: name, tag name, cover, announcement, type,
 * identification and a password-needed flag.
 */
package com.obnotro.app.room.room.data.EventBusBean;

import java.io.Serializable;
import java.util.List;

public class RoomInfoUpdateBean implements Serializable {
    public int identification;
    public int type;
    public boolean isNeedPwd;
    public String announcement;
    public String roomName;
    public String roomTagName;
    public String roomCover;
}
