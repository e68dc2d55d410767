/*
 * Request fields adding a numeric uid and a string user id.
 */
package com.obnotro.app.room.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class JoinRoomAo extends BaseAo {
    public long uid;
    public String userId;//用户id
}
