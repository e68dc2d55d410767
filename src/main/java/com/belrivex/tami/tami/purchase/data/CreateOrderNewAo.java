/*
 * Order-creation request built on BaseAo, carrying currency, pay way, goods code, price, goods
 * type, user, channel and extra data.
 */
package com.belrivex.tami.tami.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class CreateOrderNewAo extends BaseAo {
    /**
     * Goods type codes: 1 as named typeVip, 0 as typeDimond.
     */
    public static final int typeVip = 1;
    public static final int typeDimond = 0;
    public String currency;

    public Integer payWay;

    public String goodsUniqueCode;

    public Float payPrice;

    public int buyGoodsType;

    public String userId;

    public String channel;

    public String extra;
}
