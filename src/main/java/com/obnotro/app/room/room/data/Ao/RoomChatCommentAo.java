/*
 * Extends BaseAo with the message text, room and user ids, and an int content type.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class RoomChatCommentAo extends BaseAo {
    public String msg;
    public String roomId;
    public String userId;
    public int contentType;
}
