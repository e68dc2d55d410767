/*
 * Parameters for checking a Google Play purchase: receipt, signature, token and product ids.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_GoogleCheckAo extends BaseAo {

    public String receipt;//	凭证
    public String sign;
    public String extra;
    public String payToken;
    public String subscriptionId;
    public String payProductId;
}
