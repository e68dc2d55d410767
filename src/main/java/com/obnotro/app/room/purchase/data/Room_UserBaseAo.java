/*
 * Request parameters that identify a user by userId alone.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_UserBaseAo extends BaseAo {

    public String userId;
}
