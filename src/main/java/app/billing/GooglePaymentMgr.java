/*
 * Singleton that owns the app's BillingClient, obtained from BillingConnector, and routes purchase
 * traffic. init() starts the client and installs one PurchasesUpdatedListener. That listener can
 * settle new purchases through handlePurchases, then forwards the update to the in-app purchases
 * listener or, when none is set, to the out-of-app listener. Launches and product queries are
 * wrapped as tasks for connector.connect, which runs them once connected or runs an error task
 * that reports a disconnected result. Settling consumes or acknowledges each purchase
 * asynchronously, and the two response listeners count down pendingCount to tell the
 * PurchaseCallback when a batch is done.
 */
package app.billing;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.pay.LiveProductItem;

import app.base.AppContext;
import app.prefs.PrefKeys;
import app.common.SpUtils;
import app.user.RuntimeState;
import app.util.StackTraceLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用于管理 Google Play Api 调用入口。
 * 提供链接 sdk、请求产品信息、启动购买流程功能。
 * 以及对完成购买的商品进行消耗和确认。
 */
public class GooglePaymentMgr {
    private static final String TAG = "GooglePaymentMgr";

    /**
     * Set per payment by pay channels and cleared by them or by release(); while set, it takes
     * every update away from outOfAppListener.
     */
    private PurchasesUpdatedListener purchasesListener;
    private PurchaseCallback purchaseCallback;
    private OutOfAppPurchaseListener outOfAppListener;
    /**
     * Assigned from BillingConnector's ready callback on the executor thread, and release() does
     * not reset it; several methods dereference it directly and so need init() to have run.
     */
    private BillingClient billingClient;
    private final BillingConnector connector = new BillingConnector();
    private SkuListProvider productProvider;

    /**
     * Membership decides consume versus acknowledge in handlePurchases: a purchase whose first sku
     * is in this set is consumed.
     */
    private Set<String> inAppSkus = new HashSet<>();
    /**
     * Tokens already sent for consumption by handlePurchases, created on first use; entries are
     * never removed, so a token is consumed through that path at most once per instance.
     */
    private Set<String> pendingTokens;
    /**
     * Purchases from the last handlePurchases batch still awaiting a response; each consume or
     * acknowledge response decrements it, and the step to zero fires onPurchasesHandled.
     */
    private int pendingCount;
    /**
     * Set by each launchBillingFlow2 call and kept for every later update, including out-of-app
     * ones that arrive afterwards.
     */
    private boolean autoConsume = true;

    /**
     * 消费商品响应
     */
    private ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            // The countdown runs for every response, successful or not; only an OK response
            // removes the token from inAppSkus and reports onConsumed.
            if (pendingCount > 0) {
                pendingCount--;
                if (pendingCount == 0 && purchaseCallback != null) {
                    purchaseCallback.onPurchasesHandled();
                }
            }
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                inAppSkus.remove(purchaseToken);
                if (purchaseCallback != null) {
                    purchaseCallback.onConsumed(billingResult.getResponseCode(), purchaseToken);
                }
            }
        }
    };

    /**
     * 确认商品购买响应
     */
    private AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            // Counts down like the consume response but ignores the result code and reports
            // nothing else.
            if (pendingCount > 0) {
                pendingCount--;
                if (pendingCount == 0 && purchaseCallback != null) {
                    purchaseCallback.onPurchasesHandled();
                }
            }
        }
    };

    /**
     * Maps the local codes to library codes: DISCONNECTED (-101) becomes SERVICE_DISCONNECTED, and
     * NOT_INITIALIZED (-100) or any other value becomes ERROR, so the local codes never appear in
     * the result.
     */
    private BillingResult createErrorResult(int code) {
        int responseCode;
        if (code == BillingErrorCode.DISCONNECTED) {
            responseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        } else {
            // 用于区分表示当前没有初始化的错误类型
            responseCode = BillingClient.BillingResponseCode.ERROR;
        }
        BillingResult result = BillingResult.newBuilder().setResponseCode(responseCode).build();
        return result;
    }

    /**
     * Returns false for a token already recorded and true after adding a new one; the first call
     * creates the set.
     */
    private boolean recordToken(String token) {
        if (pendingTokens == null) {
            pendingTokens = new HashSet<>();
        } else if (pendingTokens.contains(token)) {
            return false;
        }
        pendingTokens.add(token);
        return true;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance() call, without
     * explicit locking.
     */
    public static class InstanceHolder {
        public static final GooglePaymentMgr INSTANCE = new GooglePaymentMgr();

        private InstanceHolder() {
        }
    }

    public static GooglePaymentMgr getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private GooglePaymentMgr() {
    }

    /**
     * 消费商品
     */
    public void consumePurchases(List<Purchase> purchases) {
        // Consumes every purchase given, with no check of purchase state, inAppSkus or earlier
        // tokens; it shares the consume listener, so each response also counts down pendingCount.
        if (purchases == null || purchases.size() == 0) {
            return;
        } else {
            for (Purchase purchase : purchases) {
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(params, consumeListener);
                StackTraceLogger.logTagged("PayManager", "ensure buy bean " + new Gson().toJson(purchase));
            }
        }
    }

    /**
     * 移除收到非当前应用购买结果的监听器
     */
    public void clearOutOfAppListener() {
        this.outOfAppListener = null;
    }

    /**
     * 移除商品购买刷新监听器
     */
    public void clearPurchasesListener() {
        this.purchasesListener = null;
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public void init(Context context, SkuListProvider productProvider, final ConnectionListener connectionListener) {
        this.productProvider = productProvider;
        // Keeps only the application context, so the client holds no reference to the caller's
        // activity.
        final Context appContext = context.getApplicationContext();
        connector.initClient(appContext, new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
                // Settling is started before the update is forwarded, so listeners run while the
                // consume and acknowledge calls are still pending.
                if (autoConsume) {
                    // 自动消费
                    handlePurchases(list);
                }
                // Exactly one of the two listeners receives each update; the out-of-app listener
                // sees only a success flag, true when the code is OK.
                if (purchasesListener != null) {
                    purchasesListener.onPurchasesUpdated(billingResult, list);
                } else {
                    if (outOfAppListener != null) {
                        outOfAppListener.onOutOfAppPurchase(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
                    }
                }
            }
        }, new BillingConnector.ClientReadyCallback() {
            @Override
            public void onClientReady(BillingClient client) {
                // Runs on the executor thread; until this assignment billingClient is null.
                billingClient = client;
            }
        });
        connector.setConnectionListener(connectionListener);
    }

    public boolean isFeatureSupported(String subscriptions) {
        // Throws NullPointerException if called before the client exists; GooglePayChannel guards
        // the call with isReady().
        BillingResult featureResult = billingClient.isFeatureSupported(subscriptions);
        return featureResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    public void launchBillingFlow2(final Activity activity, final BillingFlowParams params, boolean isConsumable, String developerPayload, boolean autoConsume) {
        this.autoConsume = autoConsume;
        /**
         * 透传参数
         */
        BillingFlowHelper.attachPayload(billingClient, developerPayload);
        // Runs once the connector finds the client ready; the launch response code is only logged,
        // and the purchase outcome arrives later through the listener installed by init().
        Runnable launchTask = new Runnable() {
            @Override
            public void run() {
                /**
                 * 启动购买
                 */
                int launchBillingFlow = billingClient.launchBillingFlow(activity, params).getResponseCode();
                StackTraceLogger.logTagged("PayManager", "responseCode  " + launchBillingFlow);
            }
        };
        // The connector runs this only when another connection attempt is in progress; a failed
        // setup reaches only the ConnectionListener, and purchasesListener then hears nothing.
        Runnable errorTask = new Runnable() {
            @Override
            public void run() {
                // 推送链接问题到购买回调
                if (purchasesListener != null) {
                    purchasesListener.onPurchasesUpdated(createErrorResult(BillingErrorCode.DISCONNECTED), null);
                }
            }
        };
        connector.connect(launchTask, errorTask);
    }

    /**
     * 请求消耗类型商品详细信息。
     */
    public void querySkuDetailsInApp(final List<String> skuList, final SkuDetailsResponseListener listener) {
        // productProvider is set only by init(), so null means init() was not called; the listener
        // gets an ERROR result with a null list right away.
        if (productProvider == null) {
            listener.onSkuDetailsResponse(createErrorResult(BillingErrorCode.NOT_INITIALIZED), null);
            return;
        }
        querySkuDetails(BillingClient.SkuType.INAPP, skuList, listener);
    }

    /**
     * 请求订阅类型商品详细信息。
     */
    public void querySkuDetailsSubs(final List<String> skuList, final SkuDetailsResponseListener listener) {
        if (productProvider == null) {
            listener.onSkuDetailsResponse(createErrorResult(BillingErrorCode.NOT_INITIALIZED), null);
            return;
        }
        querySkuDetails(BillingClient.SkuType.SUBS, skuList, listener);
    }

    /**
     * 设置购买事件回调
     */
    public void setPurchaseCallback(PurchaseCallback listener) {
        this.purchaseCallback = listener;
    }

    /**
     * 接收脱离当前应用发起购买的结果。
     */
    public void setOutOfAppListener(final OutOfAppPurchaseListener outOfAppPurchaseListener) {
        this.outOfAppListener = outOfAppPurchaseListener;
    }

    /**
     * 接收购买结果
     */
    public void setPurchasesListener(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesListener = purchasesUpdatedListener;
    }

    /**
     * 释放 billing client。
     */
    public void release() {
        connector.disconnect();
        clearPurchasesListener();
    }

    private void querySkuDetails(final String skuType, final List<String> skus, final SkuDetailsResponseListener listener) {
        if (skus == null || skus.isEmpty()) {
            listener.onSkuDetailsResponse(createErrorResult(BillingErrorCode.NOT_INITIALIZED), null);
        }
        Runnable connectTask = new Runnable() {
            @Override
            public void run() {
                // With no ids given, the caller's list is filled in place from JSON arrays of
                // LiveProductItem held in RuntimeState, currentRoomId for in-app and currentUserId
                // for subscriptions, each item adding its configId; a two-item array adds two ids
                // before the query.
                if (skus == null || skus.size() == 0) {
                    // 在请求产品类型的时候，如果没有指定请求产品，则使用 RuntimeState 中的产品列表
                    if (skuType == BillingClient.SkuType.INAPP) {
                        if (RuntimeState.currentRoomId != null) {
                            Type type = new TypeToken<List<LiveProductItem>>() {
                            }.getType();
                            List<LiveProductItem> mLives = new Gson().fromJson(RuntimeState.currentRoomId, type);
                            for (LiveProductItem liveProductItem : mLives) {
                                skus.add(liveProductItem.getConfigId());
                            }
                        }
                    } else {
                        if (RuntimeState.currentUserId != null) {
                            Type type = new TypeToken<List<LiveProductItem>>() {
                            }.getType();
                            List<LiveProductItem> mLives = new Gson().fromJson(RuntimeState.currentUserId, type);
                            for (LiveProductItem liveProductItem : mLives) {
                                skus.add(liveProductItem.getConfigId());
                            }
                        }
                    }
                }
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skus).setType(skuType);
                if (skuType == BillingClient.SkuType.INAPP) {
                    StackTraceLogger.logTagged("PayManager", "querySkuDetailsAsync skuListID  InApp " + new Gson().toJson(skus));
                } else {
                    StackTraceLogger.logTagged("PayManager", "querySkuDetailsAsync skuListID  Sub " + new Gson().toJson(skus));
                }
                // Runs after the connection is up; the response is cached before the caller is
                // notified.
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // A non-empty result is saved as JSON under the in-app or subscription
                        // preference key, overwriting the earlier cache, while an empty result
                        // leaves the cache untouched; the listener always gets the library's
                        // result unchanged.
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            List<String> listSku = new ArrayList<>();
                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                listSku.add(skuDetailsList.get(i).getSku());
                            }
                            if (skuType == BillingClient.SkuType.INAPP) {
                                StackTraceLogger.logTagged("PayManager", "querySkuDetailsAsync onSkuDetailsResponse INApp  not null " + new Gson().toJson(listSku));
                                SpUtils.putString(AppContext.getContext(), PrefKeys.gpdataInApp, new Gson().toJson(skuDetailsList));
                            } else if (skuType == BillingClient.SkuType.SUBS) {
                                StackTraceLogger.logTagged("PayManager", "querySkuDetailsAsync onSkuDetailsResponse " +  "Sub  not null" + ( " " + new Gson().toJson(listSku)));
                                SpUtils.putString(AppContext.getContext(), PrefKeys.gpdataSub, new Gson().toJson(skuDetailsList));
                            }
                        } else {
                            StackTraceLogger.logTagged("PayManager", "querySkuDetailsAsync skuDetailsList is null");
                        }
                        if (listener != null) {
                            listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                        }
                    }
                });
            }
        };
        // Runs only when another connection attempt is in progress and reports
        // SERVICE_DISCONNECTED with a null list.
        Runnable errorTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSkuDetailsResponse(createErrorResult(BillingErrorCode.DISCONNECTED), null);
                }
            }
        };
        connector.connect(connectTask, errorTask);
    }

    /**
     * 处理购买结果
     */
    public void handlePurchases(List<Purchase> purchases) {
        // Null or empty input returns before touching pendingCount or the callback.
        if (purchases == null || purchases.size() == 0) {
            return;
        }
        // Counts every purchase in the batch, including those skipped below, and overwrites any
        // count left from an earlier batch.
        pendingCount = purchases.size();
        for (Purchase purchase : purchases) {
            int purchaseState = purchase.getPurchaseState();
            // Pending or unspecified purchases and already acknowledged ones are left alone; only
            // new PURCHASED ones are settled.
            if (purchaseState != Purchase.PurchaseState.PURCHASED) {
            } else if (purchase.isAcknowledged()) {
            } else {
                // Only the first sku decides the path, so a multi-sku purchase is handled by its
                // first item.
                String sku = purchase.getSkus().get(0);
                if (inAppSkus.contains(sku)) {
                    // A token already recorded is not consumed again, e.g. when the same purchase
                    // reaches this method twice.
                    if (recordToken(purchase.getPurchaseToken())) {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        billingClient.consumeAsync(consumeParams, consumeListener);
                        StackTraceLogger.logTagged("PayManager", "ensure inapp  " + new Gson().toJson(purchase));
                    }
                } else {
                    // Anything whose first sku is not in inAppSkus, such as a subscription, is
                    // acknowledged instead of consumed, so the user keeps it.
                    AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());
                    billingClient.acknowledgePurchase(paramsBuilder.build(), acknowledgeListener);
                    StackTraceLogger.logTagged("PayManager", "ensure sub  " + new Gson().toJson(purchase));
                }
            }
        }

        // Fires once the batch has been dispatched, before any async response; the response
        // listeners may fire it again when pendingCount reaches zero.
        if (purchaseCallback != null) {
            purchaseCallback.onPurchasesHandled();
        }
    }

    /**
     * 用于通知调用者商品消耗情况。
     * 如果返回的 responseCode 为 {@link com.android.billingclient.api.BillingClient.BillingResponseCode#OK} 表示当前商品可以重新购买。
     */
    public static interface PurchaseCallback {
        void onPurchasesHandled();

        /**
         * Called only from the consume response, and only when its code is OK.
         */
        void onConsumed(int responseCode, String purchaseToken);
    }

    /**
     * 当发起支付的页面不是当前应用时的监听器。
     */
    public static interface OutOfAppPurchaseListener {
        /**
         * 支付结果回调
         */
        void onOutOfAppPurchase(boolean success);
    }

    /**
     * Receives events from BillingConnector's forwarding listener; for onConnectResult, extra is
     * the library response code as text.
     */
    public interface ConnectionListener {
        /**
         * 连接结果回调
         */
        void onConnectResult(boolean success, String extra);

        /**
         * 正在连接回调
         */
        void onConnecting();

        /**
         * 连接断开回调
         */
        void onDisconnected();
    }

}
