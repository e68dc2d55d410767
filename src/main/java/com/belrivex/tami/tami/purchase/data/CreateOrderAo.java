/*
 * Request body sent when creating an order: buyer and anchor ids, product and config ids, price,
 * gold amount, currency, payment way and source, plus receiver ids. Boxed fields may be left null.
 */
package com.belrivex.tami.tami.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class CreateOrderAo extends BaseAo {
	public String userId;
	public String anchorUserId;
	public String gpProductId;
	public String bizJson;
	public String configId;
	public int configChannel;
	public Integer payWay;
	public Float payPrice;
	public Float goldNum;
	public String currency;
	public Integer payFrom;
	public String extra;
	public Integer activityType;
	public String goodsId;
	public String channel;
	public String pmId;
	public String anchorNickName;
	public Integer orderType;
	public String receiverAppId;
	public String receiverUserId;
}
