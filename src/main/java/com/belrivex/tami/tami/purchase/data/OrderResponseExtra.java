/*
 * Serializable holder for the extra fields returned with an order, including a third-party pay
 * URL, order id and amount.
 */
package com.belrivex.tami.tami.purchase.data;

import java.io.Serializable;

public class OrderResponseExtra implements Serializable {
    public String txnToken;
    public String mid;
    public String thirdPayUrl;
    public String thirdOrderId;
    public double thirdAmount;
}
