/*
 * Extends BaseAo with room and user ids, an int status and a fans auto-join flag.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class RoomJoinManageAo extends BaseAo {
    public String roomId;
    public String userId;
    public int status;
    public boolean fansAutoJoin;
}
