/*
 * Process-wide singleton around the Google billing connection: it connects through
 * GooglePaymentMgr, caches in-app and subscription SkuDetails, and starts purchases through a
 * PayClient. Product lists come from the server as LiveProductItem JSON, held in
 * RuntimeState.currentRoomId for in-app items and RuntimeState.currentUserId for subscriptions.
 * Their config ids drive the SKU queries, whose results are kept in memory and in preferences as a
 * fallback. The usual order is loadProductsAndPay or loadSubProducts, which call connect; a
 * successful connection then queries all SKU details. launchPurchase does nothing until connected
 * is true and a SkuDetails is supplied.
 */
package com.melveria.pay;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.xiaoying.vivaiap.payment.PayParam;
import com.quvideo.xiaoying.vivaiap.payment.PayResult;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.tami.purchase.data.PayProductAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.billing.SkuListProvider;
import app.billing.GooglePaymentMgr;
import app.billing.GooglePayChannel;
import app.common.SpUtils;
import app.vendor.iap.core.listener.PayStateListener;
import app.vendor.iap.core.payment.PayChannel;
import app.vendor.iap.core.payment.PayChannelFactory;
import app.vendor.iap.core.payment.PayClient;
import app.vendor.iap.core.payment.PayResultInformer;
import app.vendor.iap.core.payment.PayResultListener;
import app.util.StackTraceLogger;
import app.user.RuntimeState;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.prefs.PrefKeys;
import app.base.AppContext;
import pay.PayApi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile PayManager instance = null;
    /**
     * Built by initPayClient during connect and null before that, in which case launchPurchase
     * sends nothing.
     */
    private PayClient payClient;
    /**
     * Application context assigned by connect. loadProductsAndPay also reads it for the user
     * lookup.
     */
    private Context context;
    /**
     * Set by the billing connection callbacks. PayHelper.createOrder and launchPurchase both check
     * it.
     */
    private boolean connected = false;

    public static String TAG ="PayManager";

    /**
     * Filled by the SKU queries or from the preference copy. Once non-empty, the query methods
     * stop refreshing it.
     */
    private List<SkuDetails> inAppSkuDetails = new ArrayList<>();
    private List<SkuDetails> subSkuDetails = new ArrayList<>();

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    private PayManager() {

    }

    /**
     * The factory turns each client key into a GooglePayChannel. The state and result listeners do
     * nothing, so purchase outcomes reach callers only through the PayResultInformer given to pay.
     */
    private void initPayClient() {
        PayChannelFactory channelFactory = new PayChannelFactory() {
            @Override
            public PayChannel createChannel(String clientKey) {
                return new GooglePayChannel(clientKey);
            }
        };

        PayStateListener stateListener = new PayStateListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        };

        PayResultListener resultListener = new PayResultListener() {
            @Override
            public void onPayResult(PayResult result) {

            }
        };

        this.payClient = (new PayClient.Builder(channelFactory)).setStateListener(stateListener).setResultListener(resultListener).build();
    }

    /**
     * Each query returns early when its cache is already filled or its product JSON is empty.
     */
    private void queryAllSkuDetails() {
        queryInAppGoods();
        querySubGoods();
    }


    /**
     * Returns a new list each time so callers cannot change the cache, though the SkuDetails
     * objects inside are shared.
     */
    public List<SkuDetails> getInAppSkuDetails() {
        if (inAppSkuDetails == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(inAppSkuDetails);
        }
    }

    public List<SkuDetails> getSubSkuDetails() {
        if (subSkuDetails == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(subSkuDetails);
        }
    }

    /**
     * Checks in-app details before subscriptions and returns the first formatted price whose SKU
     * id matches. Returns null when neither cache has it.
     */
    public String getPrice(String skuId) {


        if (inAppSkuDetails != null&&inAppSkuDetails.size() > 0) {
            for (SkuDetails skuDetails : inAppSkuDetails) {
                if (skuDetails == null) {
                    continue;
                }
                if (TextUtils.equals(skuDetails.getSku(), skuId)) {
                    return skuDetails.getPrice();
                }
            }
        }

        if (subSkuDetails != null&&subSkuDetails.size() > 0) {
            for (SkuDetails skuDetails : subSkuDetails) {
                if (skuDetails == null) {
                    continue;
                }
                if (TextUtils.equals(skuDetails.getSku(), skuId)) {
                    return skuDetails.getPrice();
                }
            }
        }
        return null;
    }


    /**
     * Parses the product JSON on every call. An empty string or a JSON null gives an empty list
     * rather than null.
     */
    public List<LiveProductItem> getInAppProductItems() {
        if(!TextUtils.isEmpty(RuntimeState.currentRoomId)){
            Gson gson =new Gson();
            Type type = new TypeToken<List<LiveProductItem>>(){}.getType();
            List<LiveProductItem> gotLiveProductItems =
                    gson.fromJson(RuntimeState.currentRoomId,type);

            if(gotLiveProductItems!=null){
                return gotLiveProductItems;
            }else{
                return new ArrayList<>();
            }
        }else{
            return new ArrayList<>();
        }
    }
    /**
     * Same as getInAppProductItems, but reads the subscription JSON in currentUserId.
     */
    public List<LiveProductItem> getSubProductItems() {
        if(!TextUtils.isEmpty(RuntimeState.currentUserId)){
            Gson gson =new Gson();
            Type type = new TypeToken<List<LiveProductItem>>(){}.getType();
            List<LiveProductItem> gotLiveProductItems =
                    gson.fromJson(RuntimeState.currentUserId,type);

            if(gotLiveProductItems!=null){
                return gotLiveProductItems;
            }else{
                return new ArrayList<>();
            }
        }else{
            return new ArrayList<>();
        }
    }




    /**
     * The SKU lists given to GooglePaymentMgr are empty; the real ids are sent later by
     * queryInAppGoods and querySubGoods. A new PayClient is built each time this runs while
     * disconnected.
     */
    public void connect(final Context context) {
        this.context = context.getApplicationContext();
        final List<String> inAppSkus = new ArrayList<>();
        final List<String> subsSkus = new ArrayList<>();

        // Already connected, so only the SKU queries run again, and they skip any cache that is
        // filled.
        if (connected) {

            queryAllSkuDetails();
            return;
        }
        GooglePaymentMgr.getInstance().init(context, new SkuListProvider() {
            @Override
            public List<String> getInAppSkus() {

                return inAppSkus;
            }

            @Override
            public List<String> getSubsSkus() {

                return subsSkus;
            }
        }, new GooglePaymentMgr.ConnectionListener() {
            @Override
            public void onConnecting() {

            }

            @Override
            public void onDisconnected() {
                // Clearing the flag makes PayHelper.createOrder show the not-connected toast and
                // makes launchPurchase ignore requests until a later connect succeeds.
                PayManager.this.connected = false;
            }

            @Override
            public void onConnectResult(boolean success, String subCode) {
                if (success) {
                    connected = true;

                    StackTraceLogger.logTagged(TAG,"is onConnected ");

                    // SKU details are queried only after a successful connection, so the caches
                    // stay empty until then.
                    queryAllSkuDetails();
                } else {
                    connected = false;
                }
            }
        });

        initPayClient();
    }

    public boolean isConnected() {
        return connected;
    }



    //购买的入口
    public void pay(SkuDetails skuDetails, String orderId, String orderNo, PayResultInformer informer) {
        // In-app purchase with no upgrade data. The empty old order id is not used because isSub
        // is false.
        this.launchPurchase(false, skuDetails, orderId, orderNo, informer, "", (Integer) null, (String) null);
    }

    /**
     * Sends the purchase only when connected is true, skuDetails is non-null, payClient exists and
     * informer is non-null. Otherwise it returns without any callback.
     */
    public void launchPurchase(boolean isSub, SkuDetails skuDetails, String orderId, String orderNo, PayResultInformer informer, String oldOrderId, Integer subUpGrade, String purchaseToken) {
        if (connected && skuDetails != null) { // 防护再次兜底
            PayParam payParam = (new PayParam.Builder("google", skuDetails.getSku())).build();
            payParam.getExtra().putBoolean("SkuTypeSubs", isSub);
            JSONObject jsonObj = new JSONObject();

            try {
                jsonObj.put("orderId", orderId);
                jsonObj.put("currency", skuDetails.getPriceCurrencyCode());
                // The payload records the price in micros, e.g. 129990000 for a price of 129.99,
                // and stores orderNo under the userId key.
                jsonObj.put("revenue", skuDetails.getPriceAmountMicros());
                jsonObj.put("appId", AppConfig.getCurrentAppId());
                jsonObj.put("userId", orderNo);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            // If a JSON error occurs, the fields written so far stay and the payload is still
            // attached.
            payParam.getExtra().putString("SkuPayload", jsonObj.toString());
            payParam.getExtra().putString("jsonSkuDetails", skuDetails.getOriginalJson());
            // Purchases are not consumed automatically, so consumption is left to whatever handles
            // the result.
            payParam.getExtra().putBoolean("AutoConsume", false);
            // Subscription changes carry the replaced goods id and the old purchase token;
            // subUpGrade is added only when given.
            if (isSub) {
                payParam.getExtra().putString("goodsId_to_replace", oldOrderId);
                payParam.getExtra().putString("OldSkuPurchaseToken", purchaseToken);
                if (subUpGrade != null) {
                    payParam.getExtra().putInt("subUpGrade", subUpGrade.intValue());
                }
            }

            if (this.payClient != null && informer != null) {
                this.payClient.pay(this.context, payParam, informer);
            }
        }

    }

    /**
     * Queries Google only while the in-app cache is empty and the product JSON in currentRoomId is
     * present. With no JSON, nothing happens.
     */
    public void queryInAppGoods(){


        if (inAppSkuDetails != null&&inAppSkuDetails.size()>0) {
            return;
        }

        if(!TextUtils.isEmpty(RuntimeState.currentRoomId)){
            Gson gson = new Gson();
            Type type = new TypeToken<List<LiveProductItem>>() {
            }.getType();
            List<LiveProductItem> liveProductItems = gson.fromJson(RuntimeState.currentRoomId,
                    type);

            List<String> iAList=new ArrayList<>();
            // Each product contributes its config id in list order, and a parsed empty list still
            // sends an empty query.
            if(liveProductItems!=null&&liveProductItems.size()>0){
                for(LiveProductItem item: liveProductItems){
                    iAList.add(item.getConfigId());
                };
            }

            GooglePaymentMgr.getInstance()
                    .querySkuDetailsInApp(iAList, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         final List<SkuDetails> skuDetailsList) {

                            // A non-empty answer replaces both the memory cache and the preference
                            // copy. An empty or null answer falls back to the last saved copy, so
                            // details from an earlier run stay available. If nothing was saved,
                            // the cache stays empty.
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                SpUtils.putString(
                                        AppContext.getContext(),
                                        PrefKeys.gpdataInApp,
                                        new Gson().toJson(skuDetailsList));
                                inAppSkuDetails = skuDetailsList;
                                StackTraceLogger.logTagged(TAG,"queryGoodsForInApp GoodsForInApp is not null");
                            }else{
                                String s= SpUtils.getString(AppContext.getContext(),PrefKeys.gpdataInApp, "");

                                if(!TextUtils.isEmpty(s)){
                                    Gson gson1 = new Gson();
                                    Type type1 = new TypeToken<List<SkuDetails>>() {
                                    }.getType();
                                    List<SkuDetails> Skudetails =
                                            gson1.fromJson(s,
                                                    type1);
                                    if(Skudetails!=null&&Skudetails.size()>0){
                                        inAppSkuDetails = Skudetails;
                                    }
                                    StackTraceLogger.logTagged(TAG,"GoodsForInApp is null had data");
                                }
                            }
                        }
                    });
        }



    }

    /**
     * Subscription counterpart of queryInAppGoods, driven by the JSON in currentUserId and saved
     * under gpdataSub.
     */
    public void querySubGoods(){

        if (subSkuDetails != null&&subSkuDetails.size()>0) {
            return;
        }
        if(!TextUtils.isEmpty(RuntimeState.currentUserId)){
            Gson gson = new Gson();
            Type type = new TypeToken<List<LiveProductItem>>() {
            }.getType();
            List<LiveProductItem> liveProductItems = gson.fromJson(RuntimeState.currentUserId,
                    type);

            List<String> iAList=new ArrayList<>();
            if(liveProductItems!=null&&liveProductItems.size()>0){
                for(LiveProductItem item: liveProductItems){
                    iAList.add(item.getConfigId());
                };
            }
            GooglePaymentMgr.getInstance()
                    .querySkuDetailsSubs(iAList, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         final List<SkuDetails> skuDetailsList) {

                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                SpUtils.putString(
                                        AppContext.getContext(),
                                        PrefKeys.gpdataSub,
                                        new Gson().toJson(skuDetailsList));
                                subSkuDetails = skuDetailsList;
                                StackTraceLogger.logTagged(TAG,"queryGoodsForInApp GoodsSub is not null");
                            }else{
                                String s= SpUtils.getString(AppContext.getContext(),PrefKeys.gpdataSub, "");

                                if(!TextUtils.isEmpty(s)){
                                    Gson gson1 = new Gson();
                                    Type type1 = new TypeToken<List<SkuDetails>>() {
                                    }.getType();
                                    List<SkuDetails> Skudetails =
                                            gson1.fromJson(s,
                                                    type1);

                                    if(Skudetails!=null&&Skudetails.size()>0){
                                        subSkuDetails = Skudetails;
                                    }
                                    StackTraceLogger.logTagged(TAG,"queryGoodsForInApp GoodsSub null had data");
                                }
                            }
                        }
                    });
        }
    }



    /**
     * Starts product loading and the SKU queries with no callback. PayHelper.createOrder uses it
     * when a Google order has no SkuDetails.
     */
    public void payProduct(Context context) {
        loadProductsAndPay(context, (RetrofitCallback) null);
    }

    /**
     * When product JSON is already stored, it connects, queries and calls the callback
     * synchronously with the parsed items. Otherwise it asks the server for in-app products
     * (channel 0, itemType 1, type 0) and stores a non-empty result as JSON. It then connects,
     * queries and passes the server list to the callback; that list may be empty or null.
     */
    public void loadProductsAndPay(final Context context, final RetrofitCallback callback) {

        if(!TextUtils.isEmpty(RuntimeState.currentRoomId)){
            getInstance().connect(AppContext.getContext());
            getInstance().queryInAppGoods();
            List<LiveProductItem> liveProductItems =getInstance().getInAppProductItems();
            if(callback!=null){
                callback.onSuccess(liveProductItems);
            }
        }else{
            PayProductAo payProductAo = new PayProductAo();
            payProductAo.channel=0;
            payProductAo.itemType=1;
            payProductAo.type=0;
            // Relies on this.context, which only connect assigns.
            payProductAo.userPrimaryKey= UserInfoUtils2.getRegisterBean(this.context).userInfo.id;
            PayApi.queryProducts(payProductAo, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(final List<LiveProductItem> liveProductItems) {
                    if(liveProductItems!=null&&liveProductItems.size()>0){
                        RuntimeState.currentRoomId =new Gson().toJson(liveProductItems);
                    }
                    // Connect runs even when the server list was empty. queryInAppGoods then finds
                    // no JSON and does nothing.
                    getInstance().connect(AppContext.getContext());
                    getInstance().queryInAppGoods();

                    if(callback!=null){
                        callback.onSuccess(liveProductItems);
                    }
                }
            });
        }
    }

    /**
     * Subscription counterpart of loadProductsAndPay, using type 2 and itemType 3. Here the server
     * branch calls connect, querySubGoods and the callback only when the list is non-empty, so an
     * empty answer never reaches the callback.
     */
    public void loadSubProducts(final Context context,final RetrofitCallback<List<LiveProductItem>> callback){

        if(!TextUtils.isEmpty(RuntimeState.currentUserId)){
            List<LiveProductItem> liveProductItems =getSubProductItems();
            getInstance().connect(AppContext.getContext());
            querySubGoods();

            if(callback!=null){
                callback.onSuccess(liveProductItems);
            }
        }else{
            PayProductAo payProductAo = new PayProductAo();
            payProductAo.channel=0;
            payProductAo.type=2;
            payProductAo.itemType=3;
            PayApi.queryProducts(payProductAo, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(final List<LiveProductItem> liveProductItems) {
                    if(liveProductItems!=null&&liveProductItems.size()>0){

                        RuntimeState.currentUserId =new Gson().toJson(liveProductItems);
                        getInstance().connect(AppContext.getContext());
                        querySubGoods();

                        if(callback!=null){
                            callback.onSuccess(liveProductItems);
                        }
                    }
                }
            });
        }


    }

}
