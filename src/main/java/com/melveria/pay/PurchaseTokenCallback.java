/*
 * First step of the subscription chain: passes the message from PayUtils.queryActiveSubscription,
 * together with the order and its parsed extra, to an OrderIdParseCallback.
 */
package com.melveria.pay;

import com.belrivex.tami.tami.purchase.data.Order;
import com.melveria.pay.response.OrderResponseExtra;

import pay.PayMessageListener;

public class PurchaseTokenCallback implements PayMessageListener {
    public final PayOrderCallback orderCallback;
    public final OrderResponseExtra extra;
    public final Order order;

    public PurchaseTokenCallback(final PayOrderCallback orderCallback,
            final OrderResponseExtra extra,
            final Order order) {
        this.orderCallback = orderCallback;
        this.extra = extra;
        this.order = order;
    }

    @Override
    public void onMessage(String token) {
        // The received string becomes OrderIdParseCallback's token, which it compares with the
        // configId.
        PayUtils.queryOldSubscriptionOrder(new OrderIdParseCallback(this, token));
    }
}
