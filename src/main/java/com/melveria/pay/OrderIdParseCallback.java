/*
 * Second step of the subscription chain: receives the message from
 * PayUtils.queryOldSubscriptionOrder, extracts the earlier order id and purchase token, and starts
 * the subscription purchase on the dialog held by PayOrderCallback through
 * PayDialog.startSubscribeFor.
 */
package com.melveria.pay;

import com.melveria.pay.response.GPTokenAndOrderId;

import app.util.JsonUtils;
import pay.PayMessageListener;

public class OrderIdParseCallback implements PayMessageListener {
    public final PurchaseTokenCallback tokenCallback;
    public final String token;

    public OrderIdParseCallback(final PurchaseTokenCallback tokenCallback, final String token) {
        this.tokenCallback = tokenCallback;
        this.token = token;
    }

    @Override
    public void onMessage(String oldOrderId) {
        String oldOrderIdTmp = "";
        String oldPurchaseTokenTmp = "";

        GPTokenAndOrderId gpTokenAndOrderId;
        // A null message, or one that JsonUtils.fromJson turns into null, leaves both old values
        // as empty strings, so the purchase is still launched.
        if (oldOrderId != null) {
            if ((gpTokenAndOrderId = JsonUtils.fromJson(oldOrderId, GPTokenAndOrderId.class)) != null) {
                oldOrderIdTmp = gpTokenAndOrderId.oldOrdId;
                oldPurchaseTokenTmp = gpTokenAndOrderId.oldPurchaseToken;
            }
        }

        Integer subUpGrade = tokenCallback.extra.subUpGrade;
        // The subUpGrade from the order's extra is overridden with 2 only when the string
        // PurchaseTokenCallback received equals the dialog's configId.
        if (token.equals(tokenCallback.orderCallback.configId)) {
            subUpGrade = 2;
        }

        PurchaseTokenCallback callback = tokenCallback;
        PayOrderCallback orderCallback = callback.orderCallback;
        PayDialog.startSubscribeFor(orderCallback.payDialog ,orderCallback.sku, callback.order.orderId,
                orderCallback.userInfo.userId, oldOrderIdTmp, subUpGrade, oldPurchaseTokenTmp);
    }
}
