/*
 * Sends Google Play purchases to the app's server for verification and reports each step to
 * analytics. One-time (INAPP) purchases go through PayApi.checkGooglePay and are consumed once
 * accepted. Subscriptions go through PayApi.checkGoogleSubscription and are passed to
 * GooglePaymentMgr.handlePurchases instead. The verifyPending methods query the BillingClient held
 * by GooglePaymentMgr and resubmit every purchase in PURCHASED state through those same paths. The
 * two subscription queries report acknowledged subscriptions to a PayMessageListener. Every result
 * arrives asynchronously, so callers must not expect anything to have happened when these methods
 * return.
 */
package com.melveria.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.gson.Gson;
import com.belrivex.service.pay.IPayService;
import com.melveria.pay.requestAo.PayloadBean;
import com.melveria.pay.response.GPTokenAndOrderId;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.analytics.events.UserBehaviorTracker;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;
import app.service.ServiceLocator;
import app.base.AppContext;
import pay.PayApi;
import pay.PayCallback;
import pay.PayMessageListener;
import app.billing.GooglePaymentMgr;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayUtils {

    /**
     * Public entry for one-time purchases, so that direct callers and the pending-purchase sweep
     * share a single verification path.
     */
    public static  void verifyBeanPurchase(Purchase purchase,final PayCallback callback) {
        submitBeanPurchase(purchase,callback);
    }

    public static void verifyVipPurchase(Purchase purchase,final PayCallback callback) {
        submitVipPurchase(purchase,callback);
    }

    private static void submitBeanPurchase(final Purchase purchase,final PayCallback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(purchase);
        // This id doubles as the order id in the payload and in every analytics event sent from
        // the callbacks below.
        String obfuscatedProfileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();

        PayloadBean bean = new PayloadBean();
        bean.orderId = obfuscatedProfileId;
        bean.appId = AppConfig.getCurrentAppId();
        // Assumes a registered user: a null register bean or userInfo throws a
        // NullPointerException before anything is sent.
        bean.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        final String payload = new Gson().toJson(bean);

        Map<String, String> params = new HashMap<>();
        params.put("token", purchase.getPurchaseToken());
        params.put("payload", payload);

        // Logged before the server call, so this event counts every submission attempt, including
        // those that later fail.
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),"Tami_GP_PaySuccess_bean1",params);

        // Only the first SKU is sent, so a purchase holding several SKUs is verified under the
        // first one alone.
        PayApi.checkGooglePay(purchase.getPackageName(), payload, purchase.getSkus().get(0), purchase.getPurchaseToken(), new RetrofitCallback() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // For error code 30170004 the purchase is still consumed, so Play stops returning
                // it as owned. The error is nonetheless reported to the callback.
                if (code == 30170004) {
                    GooglePaymentMgr.getInstance().consumePurchases(Arrays.asList(purchase));
                }
                Map<String, String> params = new HashMap<>();
                params.put("token", purchase.getPurchaseToken());
                params.put("error", msg);
                params.put("paylod", payload);
                params.put("orderId", obfuscatedProfileId);

                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),"Tami_GP_SignFali_bean_Our",params);

                if(callback!=null){
                    callback.onError(new Throwable(msg));
                }
            }

            // Exceptions are only logged to analytics, and the purchase stays unconsumed.
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                Map<String, String> params = new HashMap<>();
                params.put("token", purchase.getPurchaseToken());
                params.put("error", e.getMessage());
                params.put("paylod", payload);
                params.put("orderId", obfuscatedProfileId);
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),"Tami_GP_SignFali_bean_Our",params);

            }

            @Override
            public void onSuccess(Object obj) {
                Map<String, String> params = new HashMap<>();
                params.put("token", purchase.getPurchaseToken());
                params.put("paylod", payload);
                params.put("orderId", obfuscatedProfileId);

                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),"Tami_GP_SignSuccess_bean_Our",params);

                // Consuming only after the server has confirmed makes the item purchasable again
                // and keeps it out of later pending sweeps.
                GooglePaymentMgr.getInstance().consumePurchases(Arrays.asList(purchase));

                if(callback!=null){
                    callback.onSuccess(obj);
                }
            }
        });
    }

    /**
     * Mirrors submitBeanPurchase but uses the subscription endpoint and its own analytics events.
     * Accepted purchases, and those rejected with code 30170004, go to
     * GooglePaymentMgr.handlePurchases rather than being consumed.
     */
    private static void submitVipPurchase(final Purchase purchase,final PayCallback callback) {
        String obfuscatedProfileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        PayloadBean bean = new PayloadBean();
        bean.orderId = obfuscatedProfileId;
        bean.appId = AppConfig.getCurrentAppId();
        bean.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        final String payload = new Gson().toJson(bean);

        Map<String, String> params = new HashMap<>();
        params.put("token", purchase.getPurchaseToken());
        params.put("payload", payload);

        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),"Tami_GP_PaySuccess_vip1",params);

        PayApi.checkGoogleSubscription(purchase.getPackageName(), payload, purchase.getSkus().get(0), purchase.getPurchaseToken(), new RetrofitCallback() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (code == 30170004) {
                    GooglePaymentMgr.getInstance().handlePurchases(Arrays.asList(purchase));
                }
                Map<String, String> params = new HashMap<>();
                params.put("token", purchase.getPurchaseToken());
                params.put("payload", payload);
                params.put("error", msg);
                params.put("orderId", obfuscatedProfileId);

                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),"Tami_GP_SignFali_vip_Our",params);

                if(callback!=null){
                    callback.onError(new Throwable(msg));
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                Map<String, String> params = new HashMap<>();
                params.put("token", purchase.getPurchaseToken());
                params.put("payload", payload);
                params.put("error", e.getMessage());
                params.put("orderId", obfuscatedProfileId);

                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),"Tami_GP_SignFali_vip_Our",params);
            }

            @Override
            public void onSuccess(Object obj) {
                Map<String, String> params = new HashMap<>();
                params.put("token", purchase.getPurchaseToken());
                params.put("payload", payload);
                params.put("orderId", obfuscatedProfileId);

                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),"Tami_GP_SignSuccess_vip_Our",params);


                GooglePaymentMgr.getInstance().handlePurchases(Arrays.asList(purchase));

                if(callback!=null){
                    callback.onSuccess(obj);
                }
            }
        });
    }

    /**
     * For each subscription that is both PURCHASED and acknowledged, the listener receives that
     * purchase's first SKU. It can therefore fire several times, or not at all when purchases
     * exist but none qualify. An empty result yields "". The BillingResult is not inspected, so a
     * failed query that returns an empty list also reports "".
     */
    public static void queryActiveSubscription(final PayMessageListener listener) {
        BillingClient billingClient = GooglePaymentMgr.getInstance().getBillingClient();
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull List<Purchase> purchaseList) {
                if (purchaseList != null && purchaseList.size() > 0) {
                    for (int i = 0; i < purchaseList.size(); i++) {
                        Purchase purchase = purchaseList.get(i);
                        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                            if (purchase.isAcknowledged()) {
                                if(listener != null){
                                    listener.onMessage(purchase.getSkus().get(0));
                                }
                            }
                        }
                    }
                }else {
                    if(listener != null){
                        listener.onMessage("");
                    }
                }
            }
        });
    }

    public static void queryOldSubscriptionOrder(final PayMessageListener listener) {
        BillingClient billingClient = GooglePaymentMgr.getInstance().getBillingClient();
        if (billingClient == null){
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull List<Purchase> purchaseList) {
                if (purchaseList != null && purchaseList.size() > 0) {
                    for (int i = 0; i < purchaseList.size(); i++) {
                        Purchase purchase = purchaseList.get(i);
                        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                            if (purchase.isAcknowledged()) {
                                StackTraceLogger.logTagged("PayManager", "getOldOrdId   "+purchase.getAccountIdentifiers().getObfuscatedAccountId() + " PurchaseToken " + purchase.getPurchaseToken());
                                GPTokenAndOrderId data = new GPTokenAndOrderId();
                                data.oldOrdId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                                data.oldPurchaseToken = purchase.getPurchaseToken();
                                if(listener != null){
                                    listener.onMessage(new Gson().toJson(data));
                                }
                            }
                        }
                    }
                }else {
                    if(listener != null){
                        listener.onMessage(null);
                    }
                }
            }
        });
    }

    /**
     * Without a billing client, this asks IPayService to request the bean SKU items instead and
     * returns. Otherwise every PURCHASED INAPP purchase is resubmitted, so the callback may fire
     * once per purchase. An empty list does nothing.
     */
    public static void verifyPendingBeanPurchases(final PayCallback callback) {
        BillingClient billingClient = GooglePaymentMgr.getInstance().getBillingClient();
        if (billingClient == null){
            ServiceLocator.getService(IPayService.class).requestGetSkuItemsBeans(AppContext.getContext());
            return;
        }
        //iab
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull List<Purchase> purchaseList) {
                if (purchaseList != null && purchaseList.size() > 0) {
                    for (int i = 0; i < purchaseList.size(); i++) {
                        Purchase purchase = purchaseList.get(i);
                        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                            PayUtils.verifyBeanPurchase(purchase,callback);
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns silently without a billing client. Each PURCHASED subscription is resubmitted
     * whether or not it is acknowledged, so the callback may fire once per purchase.
     */
    public static void verifyPendingVipPurchases(final PayCallback callback) {
        BillingClient billingClient = GooglePaymentMgr.getInstance().getBillingClient();
        if (billingClient == null) {
            return;
        }
        //subscription
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull List<Purchase> purchaseList) {
                if (purchaseList != null && purchaseList.size() > 0) {
                    for (int i = 0; i < purchaseList.size(); i++) {
                        Purchase purchase = purchaseList.get(i);

                        // Acknowledgement is logged here but not used in the check that follows.
                        StackTraceLogger.logTagged("PayManager", "purchase isAcknowledged "+purchase.isAcknowledged()+" getPurchaseState "+purchase.getPurchaseState()+" "+(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED));

                        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                            PayUtils.verifyVipPurchase(purchase,callback);
                        }
                    }
                }
            }
        });


    }
}
