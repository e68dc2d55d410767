package com.melveria.pay.requestAo;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.o.recharge: the order the server creates before a payment starts.
 */
public class CreateOrderNewAo extends BaseAo {
    public int androidVersion;
    public String userId;
    public String channel;
    public int payWay;
    public float payPrice;
    public String currency;
    public String goodsUniqueCode;
    public int buyGoodsType;
    public int payMode;
    public String pageName;
    public int channelType;
    public String payChannel;
    // OrderExtra as a JSON string
    public String extra;
    public int bizVersion;
}
