/*
 * Request to create a room game PK; RoomGamePkDialog fills all three fields from the picks.
 */
package com.obnotro.app.room.game.pk;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class CreateGamePkAo extends BaseAo {
    public String roomId;
    public Long gameId;
    public Integer ruleId;

}
