/*
 * Payment-method request whose channel is set to "googleplay" when it is built.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_PayWayAo extends BaseAo {

    public String channel;//	渠道
    public Room_PayWayAo(){
        channel = "googleplay";
    }
}
