/*
 * Pay channel that turns a PayParam into a Play Billing purchase. pay() registers a one-shot
 * purchases listener that reports the outcome through onPayResult and reads the purchase options
 * from the param's extras. It then obtains SkuDetails, either by parsing JSON passed in the extras
 * or by querying the single product id. launchBilling builds BillingFlowParams from the details
 * and hands them to GooglePaymentMgr. Support checks, release and the actual launch all go through
 * the GooglePaymentMgr singleton.
 */
package app.billing;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.quvideo.xiaoying.vivaiap.payment.PayParam;

import app.pay.BasePayChannel;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayChannel extends BasePayChannel {

    /**
     * pay() reads both keys: the old token turns a subscription purchase into a subscription
     * update, while the replaced id only appears in log lines.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExtraKeys {
        String REPLACE_GOODS_ID_KEY = "goodsId_to_replace";
        String OLD_PURCHASE_TOKEN_KEY = "OldSkuPurchaseToken";
    }

    public GooglePayChannel(String channel) {
        super(channel);
    }

    /**
     * Returns null instead of throwing when the string is not valid SkuDetails JSON.
     */
    private SkuDetails parseSkuDetails(String skuDetails) {
        try {
            SkuDetails details = new SkuDetails(skuDetails);
            return details;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param activity        - activity
     * @param skuDetails      - 商品详情信息
     * @param replaceGoodsId  - 需要替换的商品 sku
     * @param isSubs          - 是否是订阅类型
     * @param isConsume       - 是否是消耗品
     * @param skuPayload      - 透传参数
     * @param autoConsume     - 是否自动消耗
     * @param subUpGrade      - 是否升级或降级标识
     * @param purchaseToken   - 之前订阅成功返回的 token
     */
    private void launchBilling(Activity activity, SkuDetails skuDetails,
                               String replaceGoodsId, boolean isSubs, boolean isConsume,
                               String skuPayload, boolean autoConsume, int subUpGrade,
                               String purchaseToken) {

        // The payload must be a JSON object with a non-empty orderId; the default empty payload
        // fails to parse and leaves orderId empty, so the method returns without launching a flow
        // and without any result callback.
        String orderId = "";
        try {
            JSONObject jsonObject = new JSONObject(skuPayload);
            if (jsonObject.has("orderId")) {
                orderId = jsonObject.getString("orderId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        if (isSubs) {
            StackTraceLogger.logTagged("PayManager", "  purchaseToken  " + purchaseToken + " sku " + skuDetails);
            // A subscription update is requested only for subscription purchases that carry an old
            // token; otherwise the flow is a plain new purchase.
            if (purchaseToken != null && !TextUtils.isEmpty(purchaseToken)) {
                BillingFlowParams.SubscriptionUpdateParams.Builder param =
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(purchaseToken);
                // subUpGrade picks the proration mode: 0 charges the prorated price immediately, 1
                // defers the change to renewal, and any other value, including the default -1 from
                // pay(), falls back to the immediate mode.
                if (subUpGrade == 0) {
                    StackTraceLogger.logTagged("PayManager", "up" +
                            " " + ("replaceId " + replaceGoodsId) +
                            "  purchaseToken  " + purchaseToken);
                    param.setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE);
                } else if (subUpGrade == 1) {
                    StackTraceLogger.logTagged("PayManager", "down" +
                            " " + ("replaceId " + replaceGoodsId) +
                            "  purchaseToken  " + purchaseToken);
                    param.setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.DEFERRED);
                } else {
                    // 默认
                    param.setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE);
                }
                builder.setSubscriptionUpdateParams(param.build());
            }
        }
        builder.setObfuscatedAccountId(UserInfoUtils2.getUserIdString());
        builder.setSkuDetails(skuDetails);
        builder.setObfuscatedProfileId(orderId);
        StackTraceLogger.logTagged("PayManager", "orderId  " + orderId);
        // autoConsume overwrites the manager's flag, which decides whether the purchase update
        // from this flow is consumed or acknowledged automatically.
        GooglePaymentMgr.getInstance().launchBillingFlow2(activity, builder.build(), isConsume, skuPayload, autoConsume);
    }

    private static void startPurchase(GooglePayChannel channel, Activity activity, SkuDetails skuDetails, String replaceGoodsId,
                                      boolean isSubs, boolean isConsume, String skuPayload,
                                      boolean autoConsume, int subUpGrade, String purchaseToken) {
        channel.launchBilling(activity, skuDetails, replaceGoodsId, isSubs, isConsume, skuPayload, autoConsume, subUpGrade, purchaseToken);
    }

    @Override
    public boolean isSupported() {
        // Requires a connected client and subscription support; the && order matters because
        // isFeatureSupported dereferences the manager's client, which isReady has just shown to be
        // non-null.
        return GooglePaymentMgr.getInstance().isReady() && GooglePaymentMgr.getInstance().isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
    }

    @Override
    public void release() {
        // Disconnects the shared client and drops the purchases listener for every user of the
        // singleton, not only for this channel.
        GooglePaymentMgr.getInstance().release();
    }

    @Override
    public void pay(final Activity activity, PayParam payParam) {
        // Replaces any earlier purchases listener; this one removes itself on the first update, so
        // only the next flow's result reaches onPayResult, with success meaning response code OK.
        GooglePaymentMgr.getInstance().setPurchasesListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
                GooglePaymentMgr.getInstance().clearPurchasesListener();
                onPayResult(activity, billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK, billingResult.getResponseCode(), String.valueOf(billingResult.getDebugMessage()));
            }
        });
        // Installs a callback that ignores both events, replacing any callback that other code had
        // set.
        GooglePaymentMgr.getInstance().setPurchaseCallback(new GooglePaymentMgr.PurchaseCallback() {
            @Override
            public void onPurchasesHandled() {

            }

            @Override
            public void onConsumed(int code, String purchaseToken) {
            }
        });
        // Defaults when an extra is absent: subscription, non-consumable, empty payload,
        // auto-consume on, no JSON details and subUpGrade -1; the replaced id and old token
        // default to null.
        boolean isSubs = payParam.getExtra().getBoolean("SkuTypeSubs", true);
        boolean isConsume = payParam.getExtra().getBoolean("SkuTypeConsume", false);
        String skuPayload = payParam.getExtra().getString("SkuPayload", "");
        boolean autoConsume = payParam.getExtra().getBoolean("AutoConsume", true);
        String jsonSkuDetails = payParam.getExtra().getString("jsonSkuDetails", "");
        int subUpGrade = payParam.getExtra().getInt("subUpGrade", -1);
        String replaceGoodsId = payParam.getExtra().getString(ExtraKeys.REPLACE_GOODS_ID_KEY);
        String purchaseToken = payParam.getExtra().getString(ExtraKeys.OLD_PURCHASE_TOKEN_KEY);
        List<String> skuId = new ArrayList<>();
        skuId.add(payParam.getResId());
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuId).setType(isSubs ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP);
        // Details passed as JSON skip the network query entirely; the params builder above is used
        // only on the query path.
        if (!TextUtils.isEmpty(jsonSkuDetails)) {
            final SkuDetails detailsBean = parseSkuDetails(jsonSkuDetails);
            startPurchase(this, activity, detailsBean, replaceGoodsId, isSubs, isConsume, skuPayload, autoConsume, subUpGrade, purchaseToken);
            return;
        }

        // Uses the manager's client directly, with no connect step, so the client must already
        // exist.
        GooglePaymentMgr.getInstance().getBillingClient().querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                // Only the first returned SkuDetails is used; a null or empty list, e.g. for an
                // unknown product id, ends the payment with no result sent to onPayResult.
                if (list == null || list.size() == 0) {
                    return;
                } else {
                    final SkuDetails detailsBean = list.get(0);
                    if (detailsBean == null) {
                        return;
                    } else {
                        startPurchase(GooglePayChannel.this, activity, detailsBean, replaceGoodsId, isSubs, isConsume, skuPayload, autoConsume, subUpGrade, purchaseToken);
                    }
                }

            }
        });
    }
}
