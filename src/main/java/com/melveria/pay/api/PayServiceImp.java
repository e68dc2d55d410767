/*
 * Every method delegates: PayManager supplies products, sku prices and the store connection,
 * PayHttpHelper loads pay ways, and PayApi makes the server calls. Prices are looked up by config
 * id, and server data is the fallback when the store has none. A UPI callback that succeeds leads
 * into an order status check, and that check reports its outcome only by toast.
 */
package com.melveria.pay.api;

import android.content.Context;
import android.text.TextUtils;

import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.melveria.pay.PayDialog;
import com.melveria.pay.PayHttpHelper;
import com.melveria.pay.PayManager;
import com.melveria.pay.PayUtils;
import com.melveria.pay.requestAo.OrderStatusAo;
import com.melveria.pay.requestAo.UpiCallbackAo;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.pay.core.R;
import app.source.SourceTag;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import pay.PayApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pay service: products and sku prices from PayManager, pay ways from PayHttpHelper, the pay
 * dialog, and the server checks of third-party orders.
 */
public class PayServiceImp implements IPayService {

    /**
     * Verifies purchases the billing client still holds (bought but not yet checked by the server).
     */
    @Override
    public void addSignBuy() {
        // A null argument is passed to both. The bean check is started before the VIP check.
        PayUtils.verifyPendingBeanPurchases(null);
        PayUtils.verifyPendingVipPurchases(null);
    }

    /**
     * vipType 1 buys the product as a subscription, 0 as beans.
     */
    @Override
    public void showPayDialog(Context context, LiveProductItem liveProductItem, int payWay, String livePayPageType, String showStatisKey, String showPageSource, int vipType) {
        // These values go into static SourceTag fields before the dialog opens, so whatever reads
        // SourceTag during this payment sees them, and a later call overwrites them.
        SourceTag.from = String.valueOf(payWay);
        SourceTag.anchorId = livePayPageType;
        SourceTag.anchorName = showStatisKey;
        new PayDialog(context, liveProductItem, vipType).show();
    }

    /**
     * Always reports that the old pay flow is not in use.
     */
    @Override
    public boolean usePayOld() {
        return false;
    }

    @Override
    public void checkThirdOrderStatus(final String orderId) {
        // The check is tied to the current user id. Its outcome reaches the user only as a toast;
        // the caller gets nothing back.
        OrderStatusAo ao = new OrderStatusAo();
        ao.orderId = orderId;
        ao.userId = UserInfoUtils2.getUserIdString();
        PayApi.checkOrderStatus(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show(R.string.str_purchase_success);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.show(R.string.str_purchase_fail);
            }
        });
    }

    @Override
    public void payUpiCallbackTransaction(final String orderId, String cfTransactionId, String paymentRouter, String json) {
        // If the upload of the UPI answer succeeds, the order status is checked next. onError is
        // not overridden here, so a failed upload shows no purchase toast from this class.
        UpiCallbackAo ao = new UpiCallbackAo();
        ao.orderId = orderId;
        ao.cfTransactionId = cfTransactionId;
        ao.paymentRouter = paymentRouter;
        ao.json = json;
        PayApi.upiCallback(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                checkThirdOrderStatus(orderId);
            }
        });
    }

    @Override
    public List<LiveProductItem> getProductItemsWithOnlyCheck() {
        // Applies sku prices to the bean product list that PayManager currently holds.
        return productItemCheck(PayManager.getInstance().getInAppProductItems());
    }

    @Override
    public List<LiveProductItem> getProductItemsWithOnlyCheckAndShowType0() {
        // Keeps the items whose showType is 0, in their original order, after their prices have
        // been filled in.
        List<LiveProductItem> list = new ArrayList<>();
        for (LiveProductItem item : getProductItemsWithOnlyCheck()) {
            if (item.showType == 0) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Gives each product the store price of its sku, where the store has answered for it.
     */
    @Override
    public List<LiveProductItem> productItemCheck(List<LiveProductItem> productItemsAll) {
        // A null list gives an empty list, never null. The returned list is new, but it holds the
        // same item objects, whose gpPrice is changed in place. An item with no store price keeps
        // its previous gpPrice. For example, if the store answered for config id A but not for B,
        // A gets the store price and B is left as it was.
        List<LiveProductItem> list = new ArrayList<>();
        if (productItemsAll == null) {
            return list;
        }
        for (LiveProductItem item : productItemsAll) {
            String gpPrice = PayManager.getInstance().getPrice(item.getConfigId());
            if (!TextUtils.isEmpty(gpPrice)) {
                item.gpPrice = gpPrice;
            }
            list.add(item);
        }
        return list;
    }

    @Override
    public void requestGetSkuItemsBeans(Context context) {
        // Same as the two-argument form with no callback.
        requestGetSkuItemsBeans(context, null);
    }

    @Override
    public void queryPayWay() {
        PayHttpHelper.loadPayWays();
    }

    @Override
    public void requestGetSkuItemsBeans(Context context, Object vipOrAnchor) {
        // The store connection is requested before the products are loaded. vipOrAnchor must be a
        // RetrofitCallback or null; anything else makes the cast throw ClassCastException.
        PayManager.getInstance().connect(context);
        PayManager.getInstance().loadProductsAndPay(context, (RetrofitCallback) vipOrAnchor);
    }

    @Override
    public void requestGetSubItemsVip(Context context, Object callback) {
        // Same order as requestGetSkuItemsBeans. The cast checks only for RetrofitCallback, so a
        // wrong generic type shows up only when the result is used.
        PayManager.getInstance().connect(context);
        PayManager.getInstance().loadSubProducts(context, (RetrofitCallback<List<LiveProductItem>>) callback);
    }

    @Override
    public List<LiveProductItem> getSubProductItemsVip() {
        return PayManager.getInstance().getSubProductItems();
    }

    @Override
    public List getSkuList() {
        return PayManager.getInstance().getInAppSkuDetails();
    }

    @Override
    public List<LiveProductItem> getProductItemsBeans() {
        return PayManager.getInstance().getInAppProductItems();
    }

    @Override
    public void versionAuditSwitch(Object push) {
        // push must be a RetrofitCallback; the cast does not check its map type.
        PayApi.queryAuditSwitch((RetrofitCallback<Map<String, Integer>>) push);
    }

    /**
     * The store price of the product's sku; without one, the server price with the currency sign
     * the pay dialog shows.
     */
    @Override
    public String getPriceById(LiveProductItem objItem) {
        // Example: with no store price, title "₹ 100 beans" and price 99, the result is "₹99",
        // because the first character of the title is taken as the currency sign. With an empty
        // title, the sign comes from the app id: ₹ for the primary app, $ otherwise.
        String price = PayManager.getInstance().getPrice(objItem.getConfigId());
        if (!TextUtils.isEmpty(price)) {
            return price;
        }
        if (!TextUtils.isEmpty(objItem.getTitle())) {
            return objItem.getTitle().substring(0, 1) + objItem.getPrice();
        }
        return (AppConfig.isPrimaryAppId() ? "₹" : "$") + objItem.getPrice();
    }
}
