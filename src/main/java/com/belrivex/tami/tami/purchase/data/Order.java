/*
 * Order data holding its id, third-party order details and an extra string kept behind accessors;
 * being Serializable, it can be put into a Bundle or Intent.
 */
package com.belrivex.tami.tami.purchase.data;

import java.io.Serializable;

public class Order implements Serializable {
	public String orderId;
	// 第三方支付顺序号
	public String thirdOrderId;
	// 第三方支付网络地址
	public String thirdPayUrl;
	public Double thirdAmount;
	public String txnToken;
	public String mid;
	public String oldPayProductId;
	public Integer subUpGrade;
	private String extra;

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
