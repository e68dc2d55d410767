/*
 * Request parameters for a room rank query: rank number, time and list types, and user id, on top
 * of BaseAo.
 */
package com.obnotro.app.room.room.rank;

import com.belrivex.tami.common.user.BaseAo;

public class RoomRankAo extends BaseAo {
    public Integer rankNo;
    public Integer timeType;
    public Integer listType;

    public String userId;
}
