/*
 * Request carrying only the user id sent by the room-level query.
 */
package com.obnotro.app.room.level;

import com.belrivex.tami.common.user.BaseAo;

public class Room_RoomLevelAo extends BaseAo {

    public String userId;

}
