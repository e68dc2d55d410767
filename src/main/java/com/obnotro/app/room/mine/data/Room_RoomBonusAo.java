/*
 * Request parameters that hold only the user id.
 */
package com.obnotro.app.room.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_RoomBonusAo extends BaseAo {

    public String userId;
}
