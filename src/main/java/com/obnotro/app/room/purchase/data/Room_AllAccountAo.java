/*
 * Request parameters for an all-account query, with each value sent as a string.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_AllAccountAo extends BaseAo {
    public String userId;
    public String uid;
    public String category;
}
