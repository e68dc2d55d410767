/*
 * String-only request fields naming a user, pick, room, target app and user, seat and gift.
 */
package com.obnotro.app.room.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class PickAo extends BaseAo {
    public String userId;
    public String pickId;
    public String roomId;
    public String targetAppId;
    public String targetUserId;
    public String seatNo;
    public String giftId;
}
