/*
 * Newer order-creation request parameters. typeDimond and typeVip are fixed product-type codes,
 * and payMode is a primitive int that defaults to 0, unlike the boxed fields that stay null when
 * unset.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_CreateOrderNewAo extends BaseAo {

    public static final int typeDimond = 0; // 钻石充值 商品类型
    public static final int typeVip = 1; // vip充值 商品类型

    public String userId;
    public Integer payWay;//	支付方式
    public String currency;//	货币单位
    public String configId;//	配置id
    public String gpProductId;//	谷歌支付商品Id
    public Float payPrice;//	支付价格
    public String extra;
    public Integer activityType;
    public String genericProductId;//	商品id
    public Integer buyGoodsType;
    public String channel;
    public Integer nobleLevel;

    public String goodsUniqueCode;

    public String payChannel;
    public String pmId;

    public int payMode;


}
