/*
 * Four strings: response, orderId, uipAppName and uipAppPageName.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class PayUpiBean implements Serializable {
    public String response;
    public String orderId;
    public String uipAppName;
    public String uipAppPageName;
}
