/*
 * Request parameters for a room contribution list query: list, time and team types, plus room and
 * user ids, on top of BaseAo.
 */
package com.obnotro.app.room.room.rank;

import com.belrivex.tami.common.user.BaseAo;

public class RoomContributionAo extends BaseAo {
    public Integer listType;
    public Integer timeType;

    public String roomId;

    public Integer teamType;

    public String userId;
}
