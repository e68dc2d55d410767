/*
 * Receives the server's answer to PayDialog.startPay's order request. It hides the loading dialog,
 * sends orders with third-party payment data to PayHelper.handleOrderResult, and ignores orders
 * without an id. Otherwise it starts a one-time purchase directly, or a chain for subscriptions
 * through PurchaseTokenCallback and OrderIdParseCallback that ends in PayDialog.startSubscribeFor.
 */
package com.melveria.pay;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.belrivex.tami.common.user.UserInfoBean;
import com.melveria.pay.requestAo.CreateOrderNewAo;
import com.belrivex.tami.tami.purchase.data.Order;
import com.melveria.pay.response.OrderResponseExtra;

import app.util.JsonUtils;
import app.tami.ui.LoadingDialog2;

public class PayOrderCallback implements PayHelper.OrderCreateListener {
    public final PayDialog payDialog;
    public final String configId;
    public final SkuDetails sku;
    public final UserInfoBean userInfo;

    public PayOrderCallback(final PayDialog payDialog, final String configId, final SkuDetails sku,
            final UserInfoBean userInfo) {
        this.payDialog = payDialog;
        this.configId = configId;
        this.sku = sku;
        this.userInfo = userInfo;
    }

    @Override
    public void onOrderCreated(CreateOrderNewAo createOrderAo, Order order) {
        try {
            // Hides the loader shown in startPay; any exception from this is ignored.
            LoadingDialog2.getInstance(payDialog.getContext()).hide();
        } catch (Exception e) {
            // do nothing
        }

        //兼容三方支付
        String extra = order.getExtra();
        OrderResponseExtra tmp = new Gson().fromJson(extra, OrderResponseExtra.class);

        // A non-empty upi or thirdPayUrl in the order extra sends the order to the third-party
        // handler instead of Google Play billing.
        if (tmp != null && (!TextUtils.isEmpty(tmp.upi) || !TextUtils.isEmpty(tmp.thirdPayUrl))) {
            PayHelper.handleOrderResult(payDialog, PayDialog.getAppContext(payDialog), order);
            return;
        }

        if (TextUtils.isEmpty(order.orderId)) {
            return;
        }

        OrderResponseExtra extraInfo = JsonUtils.fromJson(extra, OrderResponseExtra.class);

        // extraInfo is kept for the subscription path, where OrderIdParseCallback reads its
        // subUpGrade.
        if (PayHelper.isSubscription(payDialog.buyType)) {
            PayUtils.queryActiveSubscription(new PurchaseTokenCallback(this, extraInfo, order));
        } else {
            PayDialog.startPurchaseFor(payDialog, sku, order.orderId, userInfo.userId, configId);
        }
    }
}
