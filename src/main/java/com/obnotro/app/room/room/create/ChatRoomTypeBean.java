/*
 * Serializable holder pairing a type label with an integer id, both public fields.
 */
package com.obnotro.app.room.room.create;

import java.io.Serializable;

public class ChatRoomTypeBean implements Serializable {

    //类型名称
    public String type;
    public int typeId;

}
