package com.melveria.pay.response;

import java.io.Serializable;

/**
 * The extra JSON of a created order: a UPI link or a web pay page for third-party ways, and the
 * upgrade mode for a subscription.
 */
public class OrderResponseExtra implements Serializable {
    public String upi;
    public String thirdPayUrl;
    public String thirdOrderId;
    public Integer subUpGrade;
}
