/*
 * Order-creation request parameters. Numeric fields are boxed, so unset ones stay null, and the
 * price and coin count are Float values.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_CreateOrderAo extends BaseAo {

    public String userId;
    public String channel;//	渠道
    public Float payPrice;//	支付价格
    public Float goldNum;//	金币数
    public String currency;//	货币单位
    public String configId;//	配置id
    public String gpProductId;//	谷歌支付商品Id
    public String goodsId;//	商品id
    public String extra;
    public Integer payWay;//	支付方式
    public Integer orderType;//	订单类型
    public Integer activityType;
}
