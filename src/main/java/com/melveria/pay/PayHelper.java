/*
 * Builds a server payment order from a Google Play SKU or a server product item, sends it through
 * PayApi, and routes the reply. A Google order needs a connected PayManager before the caller's
 * listener is told about it. Other orders are handed back so handleOrderResult can open a UPI app
 * or a web pay page. The channel index read from RuntimeState must already be set, which
 * PayHttpHelper.loadPayChannelConfig does; otherwise no order is sent. findSkuDetails looks up a
 * SKU in the lists PayManager caches once its billing connection succeeds.
 */
package com.melveria.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.melveria.pay.requestAo.CreateOrderNewAo;
import com.melveria.pay.requestAo.OrderExtra;
import com.belrivex.tami.tami.purchase.data.Order;
import com.melveria.pay.response.OrderResponseExtra;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import pay.PayApi;
import app.pay.api.R;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;
import app.analytics.events.UserBehaviorTracker;
import app.source.SourceTag;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.tami.ui.LoadingDialog2;
import app.base.AppContext;
import app.common.SpUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

public class PayHelper {

    /**
     * Receives the request that was sent and the server's order. On success it is invoked only
     * when the Google checks in createOrder pass.
     */
    public interface OrderCreateListener {
        void onOrderCreated(CreateOrderNewAo createOrderAo, Order order);
    }

    public static final int PAY_WAY_GOOGLE = 0; //google支付

    public static final int BUY_TYPE_SUBSCRIPTION = 1;

    public static final int PAY_MODE_CODE_FOUR = 4;
    public static final int PAY_MODE_CODE_SIX = 6;
    public static final int PAY_MODE_CODE_SEVEN = 7;

    public static final int PAY_TYPE_DEFAULT = 0;

    public static boolean sEnabled;

    public static boolean isSubscription(int buyType) {
        boolean isSubscription = BUY_TYPE_SUBSCRIPTION == buyType;
        return isSubscription;
    }

    /**
     * Returns without any request, listener call or toast when the registered user has no userInfo
     * or the channel index is -1. The shared LoadingDialog2 is hidden on both the success and
     * error paths.
     */
    public static void createOrder(final Context mContext, final SkuDetails sku, final String configId, final int payway, LiveProductItem liveProductItem,
                                   int payType, int payMode, String payChannel, String pageName, final OrderCreateListener createOrderListener) {
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(mContext).userInfo;
        if (userInfoBean == null) {
            return;
        }
        int channel = RuntimeState.lastEffectIndex;

        CreateOrderNewAo createOrderAo = new CreateOrderNewAo();
        createOrderAo.androidVersion = Build.VERSION.SDK_INT;
        createOrderAo.userId = userInfoBean.userId;
        createOrderAo.channel = "googleplay";
        createOrderAo.payWay = payway;
        // With a SKU, the micros are divided as a long before boxing, so 129,990,000 micros
        // becomes 129.0. Without a SKU, the server item's price is used and the currency falls
        // back to INR.
        createOrderAo.payPrice = sku == null ? (float) liveProductItem.getPrice() : Float.valueOf(sku.getPriceAmountMicros() / 1000000);
        createOrderAo.currency = (sku == null ? "INR" : sku.getPriceCurrencyCode());
        createOrderAo.goodsUniqueCode = sku == null ? configId : sku.getSku();
        createOrderAo.buyGoodsType = payType;
        createOrderAo.payMode = payMode;
        if (!TextUtils.isEmpty(pageName)) {
            createOrderAo.pageName = pageName;
        }
        // A value of -1 means no channel config has been applied yet, and the fields set so far
        // are discarded.
        if (channel == -1) {
            return;
        }
        createOrderAo.channelType = channel;
        createOrderAo.payChannel = payChannel;

        OrderExtra extra = new OrderExtra();

        extra.branch = new OrderExtra.BranchBean();
        extra.branch.aaid = SpUtils.getString(mContext, PrefKeys.googleAdId, "");
        extra.branch.ip = NetworkUtils.getIpAddress();
        extra.branch.os = "Android";
        extra.msQuery = new OrderExtra.MsQueryBean();
        // liveProductItem must be non-null on every path, since it is read here even when a SKU is
        // supplied.
        extra.msQuery.channel = liveProductItem.getChannel();
        extra.msQuery.itemType = liveProductItem.getItemType();
        extra.msQuery.type = liveProductItem.type;

        extra.robot = new OrderExtra.RobotBean();
        extra.robot.robotNickName = SourceTag.sourceSecondary;
        extra.robot.robotUid = SourceTag.sourcePrimary;
        extra.robot.payFrom = SourceTag.sourceTertiary;

        StackTraceLogger.logTagged("IRongIMServiceImp","robotNickName  "+SourceTag.sourceSecondary + " payFrom "+SourceTag.sourceTertiary + " robotUid "+ SourceTag.sourcePrimary);

        extra.anchorNickName = SourceTag.sourceSecondary;
        // The extra block travels as a JSON string field of the request, not as a nested object.
        createOrderAo.extra = new Gson().toJson(extra);

        createOrderAo.bizVersion = 2;


        PayApi.createOrder(createOrderAo, new RetrofitCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                LoadingDialog2.getInstance(mContext).hide();

                // A Google order with an id stops here when billing is not connected. It also
                // stops here when no SKU is known, and then product loading is started instead. In
                // both cases the listener is skipped. Other pay ways, or a Google order with an
                // empty id, go straight to the listener.
                if (payway == PAY_WAY_GOOGLE && !TextUtils.isEmpty(order.orderId)) {
                    boolean connected = PayManager.getInstance().isConnected();
                    if (!connected) {
                        ToastUtils.show(mContext, "google service not connect", Toast.LENGTH_SHORT);
                        return;
                    } else if (sku == null) {
                        PayManager.getInstance().payProduct(mContext);
                        ToastUtils.show(mContext, "Please Wait", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                if (createOrderListener != null) {
                    // Exceptions thrown by the listener are caught and dropped, so they do not
                    // reach the network callback.
                    try {
                        createOrderListener.onOrderCreated(createOrderAo, order);
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                StackTraceLogger.logTagged("OkHttpResult", "errorMessage  " + msg);

                // Besides hiding the loader, the failure message is sent as a Tami_recharge_Error
                // event and a generic toast is shown. The listener is not called.
                LoadingDialog2.getInstance(mContext).hide();
                HashMap<String, String> map = new HashMap<>();
                map.put("errorMessage", msg);
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_recharge_Error", map);

                ToastUtils.show(R.string.str_create_order_failed);
            }
        });


    }

    /**
     * Searches the copy of the subscription or in-app list that PayManager returns and gives the
     * first entry whose SKU id equals configId. It returns null when the list is empty, not yet
     * loaded or has no match; a null configId also yields null.
     */
    public static SkuDetails findSkuDetails(boolean isSub, String configId) {
        StackTraceLogger.logTagged("PayManager","configId  " + configId);
        List<SkuDetails> gotSkuDetails;
        if (isSub) {
            gotSkuDetails = PayManager.getInstance().getSubSkuDetails();
        } else {
            gotSkuDetails = PayManager.getInstance().getInAppSkuDetails();
        }

        SkuDetails resultSkuDetails = null;
        if ((gotSkuDetails != null) && (gotSkuDetails.size() > 0)) {
            for (SkuDetails iterDetail : gotSkuDetails) {
                if (iterDetail.getSku().equals(configId)) {
                    resultSkuDetails = iterDetail;
                    break;
                }

            }
        }

        return resultSkuDetails;
    }

    /**
     * Parses the order's extra JSON and opens a UPI link if one is present, otherwise a
     * third-party pay URL in the app's web page, otherwise nothing. loadingDialog is dismissed in
     * each branch, and in the UPI branch before the launch.
     */
    public static void handleOrderResult(Dialog loadingDialog, Context mContext, Order order) {
        LoadingDialog2.getInstance(mContext).hide();

        String extraStr = order.getExtra();
        OrderResponseExtra orderResponseExtra = new Gson().fromJson(extraStr, OrderResponseExtra.class);

        if (!TextUtils.isEmpty(orderResponseExtra.upi)) {
            try {
                loadingDialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderResponseExtra.upi));
                // On Android 11 and later this flag makes the launch fail unless a non-browser app
                // handles the link. That failure lands in the catch and shows the
                // install-a-UPI-app toast.
                intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                mContext.startActivity(intent);

            } catch (Exception e) {
                Toast.makeText(mContext, "No UPI Supported app found in device! Please Install to Proceed!", Toast.LENGTH_LONG).show();
            }
            // Returns early because the dialog was already dismissed inside the try.
            return;
        } else if (!TextUtils.isEmpty(orderResponseExtra.thirdPayUrl)) {
            TamiService tamiService = ServiceLocator.getService(TamiService.class);
            tamiService.startWebNotParam(mContext, orderResponseExtra.thirdPayUrl, "NO_TITLE");
        }
        loadingDialog.dismiss();


    }


}
