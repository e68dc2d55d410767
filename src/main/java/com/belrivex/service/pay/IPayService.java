/*
 * Declares the payment contract: product item lists and checks, SKU and pay-way queries, a pay
 * dialog, and third-party order status calls. The request and query methods are void, so they
 * cannot hand back what they fetch as a return value.
 */
package com.belrivex.service.pay;

import android.content.Context;

import app.service.ServiceImpl;

import java.io.Serializable;
import java.util.List;

@ServiceImpl("com.melveria.pay.api.PayServiceImp")
public interface IPayService extends Serializable {

    /**
     * Interface fields are implicitly public static final, so buyDimonds (0), buyVip (1) and
     * requestCode (999) are compile-time constants that need no instance.
     */
    int buyDimonds = 0;

    int buyVip = 1;

    int requestCode = 999;

    void addSignBuy();

    void showPayDialog(Context context, LiveProductItem liveProductItem, int payWay, String livePayPageType, String showStatisKey, String showPageSource, int vipType);

    boolean usePayOld();


    void checkThirdOrderStatus(final String orderId);

    void payUpiCallbackTransaction(String orderId, String cfTransactionId, String paymentRouter, String json);


    List<LiveProductItem> getProductItemsWithOnlyCheck();

    List<LiveProductItem> getProductItemsWithOnlyCheckAndShowType0();

    List<LiveProductItem> productItemCheck(List<LiveProductItem> productItemsAll);


    void requestGetSkuItemsBeans(Context context);

    void queryPayWay();
    
    /**
     * Overloads the one-argument requestGetSkuItemsBeans; vipOrAnchor is typed Object, so the
     * compiler checks nothing about what is passed.
     */
    void requestGetSkuItemsBeans(Context context, Object vipOrAnchor);

    void requestGetSubItemsVip(Context context, Object callback);

    List<LiveProductItem> getSubProductItemsVip();

    /**
     * Returns a raw List, so its elements come back as Object and need a cast.
     */
    List getSkuList();

    List<LiveProductItem> getProductItemsBeans();

    void versionAuditSwitch(Object push);

    String getPriceById(LiveProductItem objItem);
}
