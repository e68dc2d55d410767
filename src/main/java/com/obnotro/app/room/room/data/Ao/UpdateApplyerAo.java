/*
 * Extends BaseAo with target app and user ids, a numeric room id, a status and a seat type.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

public class UpdateApplyerAo extends BaseAo {
    public String targetAppId;
    public String targetUserId;
    public int roomId;
    /**
     * 1 同意，2 拒绝
     */
    public int status;
    public int seatType;
}
