/*
 * Parameters for querying an order's status by business and channel order ids, with a checksum.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_OrderStatusAo extends BaseAo {

    public String userId;
    public String channel;//	支付渠道
    public String bizOrderId;//	订单Id
    public String thirdOrderId;//	渠道订单Id
    public String checkSum;//   校验和
}
