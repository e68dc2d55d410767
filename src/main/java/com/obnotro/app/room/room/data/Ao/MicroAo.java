/*
 * Extends BaseAo with an event type, user and room ids, an order number, a token, target app and
 * user ids, an extra tag and a seat type.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class MicroAo extends BaseAo {
    public int eventType;
    public String userId;
    public String roomId;
    public int orderNo;
    public String token;
    public String targetAppId;
    public String targetUserId;
    public int extraTag;
    public int seatType;
}
