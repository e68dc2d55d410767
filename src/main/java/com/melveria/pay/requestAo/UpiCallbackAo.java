package com.melveria.pay.requestAo;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.p.upiCallback: what the UPI app answered for an order.
 */
public class UpiCallbackAo extends BaseAo {
    public String orderId;
    public String cfTransactionId;
    public String paymentRouter;
    public String json;
}
