/*
 * Bottom-sheet dialog that shows one product, lets the user pick a payment channel and runs the
 * purchase. A confirm click goes through resolvePayChannel, which sets payWayType and payChannel
 * and may reload store products first, then payWithProduct, which may ask for a UPI app, and then
 * startPay, which creates an order whose PayOrderCallback later calls back into startPurchase or
 * startSubscribe. Those two launch Google Play billing through PayManager and then verify pending
 * purchases through PayUtils. show registers the dialog on EventBus and dismiss unregisters it, so
 * the dialog only hears payment events while it is visible.
 */
package com.melveria.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.vivaiap.payment.PayResult;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.melveria.pay.adapter.PayAdapter;
import com.melveria.pay.response.PayConfigBean;
import com.melveria.pay.response.PayWayResponse;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import pay.PayCallback;
import app.pay.core.R;
import pay.ui.UpiAppDialog;
import app.vendor.iap.core.payment.PayResultListener;
import app.base.AppContext;
import app.service.ServiceLocator;
import app.source.SourceTag;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;
import app.tami.ui.LoadingDialog2;
import app.analytics.events.UserBehaviorTracker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

/**
 * 支付Dialog
 */
public class PayDialog extends Dialog {

    /**
     * Kept for resource lookups, loading-dialog calls and tracking; getAppContext exposes it to
     * PayOrderCallback.
     */
    private Context appContext;
    private Activity activity;

    private TextView productNameText;
    private TextView priceText;
    private RadioGroup payWayGroup;
    private RadioButton dokyPayRadio;
    private RadioButton googlePlayRadio;
    private TextView confirmButton;
    /**
     * Default channel, replaced in resolvePayChannel; payWithProduct checks it for "upi", and it
     * is sent with the order and in the click events.
     */
    private String payChannel = "googleplay";
    private ImageView dokyPayIcon;
    public TextView buyBeanText;
    public TextView offBeanText;
    public View buyBeanParent;
    private ImageView googlePlayIcon;
    private RecyclerView payWayList;
    private TextView productNameTipText;

    /**
     * Set by resolvePayChannel: 0 selects the Google Play path that needs skuDetails, 4 is used
     * for the server-provided list and the dokypay radio; passed to PayHelper.createOrder.
     */
    public int payWayType;
    private LinearLayout examineLayout;

    private LiveProductItem product;
    /**
     * 购买类型
     */
    public int buyType;

    /**
     * Filled by bindProductInfo and by setSkuDetails after a product reload; a null value makes
     * resolvePayChannel reload products before paying.
     */
    private SkuDetails skuDetails;

    /**
     * The context must be an Activity, because it is cast to one below and later given to
     * UpiAppDialog.
     */
    public PayDialog(Context context, LiveProductItem product, int buyType) {
        super(context, R.style.ActionSheetDialogStyle);
        View view = View.inflate(getContext(), R.layout.dateu_vip_pay_view, null);
        setContentView(view);
        Window window = getWindow();
        // Anchors the sheet to the bottom with no padding and full width, with a height that fits
        // its content.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        appContext = context;
        // Throws ClassCastException for a context that is not an Activity.
        activity = (Activity) context;
        this.product = product;
        this.buyType = buyType;

        // buyType and product are assigned first because bindViews reads both, and updateView runs
        // after bindViews because bindProductInfo writes to the views it finds.
        bindViews(view);

        new UserBaseAo().userId = UserInfoUtils2.getUserIdString();
        updateView();
    }

    // Accessors used by the order callbacks
    public static SkuDetails setSkuDetails(PayDialog dialog, SkuDetails skuDetails) {
        dialog.skuDetails = skuDetails;
        return skuDetails;
    }

    public static Context getAppContext(PayDialog dialog) {
        return dialog.appContext;
    }

    public static void startSubscribeFor(PayDialog dialog, SkuDetails skuDetails, String orderId, String userId,
            String oldOrdId, Integer subUpGrade, String oldPurchaseToken) {
        dialog.startSubscribe(skuDetails, orderId, userId, oldOrdId, subUpGrade, oldPurchaseToken);
    }

    public static void startPurchaseFor(PayDialog dialog, SkuDetails skuDetails, String orderId, String userId,
            String configId) {
        dialog.startPurchase(skuDetails, orderId, userId, configId);
    }

    private void bindViews(View contentView) {
        // 支付界面的背景点击时关闭（隐藏）支付界面
        contentView.findViewById(R.id.img_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the background logs a cancel event for the current buy type and then
                // dismisses the dialog.
                if (PayHelper.isSubscription(buyType)) {
                    cancelMemberPayment();
                } else {
                    cancelDiamondPayment();
                }
            }
        });

        productNameText = (TextView) contentView.findViewById(R.id.tv_confirm_product_name);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        priceText = (TextView) contentView.findViewById(R.id.tv_confirm_price);
        payWayGroup = (RadioGroup) contentView.findViewById(R.id.rg_payway);
        dokyPayRadio = (RadioButton) contentView.findViewById(R.id.rb_dokypay);
        dokyPayIcon = (ImageView) contentView.findViewById(R.id.iv_dokypay);
        googlePlayRadio = (RadioButton) contentView.findViewById(R.id.rb_google);
        googlePlayIcon = (ImageView) contentView.findViewById(R.id.iv_gp);
        payWayList = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        productNameTipText = contentView.findViewById(R.id.tv_confirm_product_name_tip);

        examineLayout = contentView.findViewById(R.id.ll_examine);
        buyBeanParent = contentView.findViewById(R.id.ll_buy_bean_parent);
        buyBeanText = contentView.findViewById(R.id.tv_buy_bean);
        offBeanText = contentView.findViewById(R.id.tv_off_bean);

        if (PayHelper.isSubscription(buyType)) {
            productNameTipText.setText(appContext.getResources().getString(R.string.str_membership_type));
        } else {
            productNameTipText.setText(appContext.getResources().getString(R.string.str_gem_type));
        }

        if (PayHelper.isSubscription(buyType)) {
            productNameText.setVisibility(View.VISIBLE);
            buyBeanParent.setVisibility(View.GONE);
        } else {
            // Diamond purchases show the product's item count instead of the product name.
            buyBeanText.setText(String.valueOf(product.getItemCount()));
            productNameText.setVisibility(View.GONE);
            buyBeanParent.setVisibility(View.VISIBLE);
        }

        // dokypay is the initial choice; bindProductInfo switches the check to Google Play when no
        // payment-way list is shown.
        payWayGroup.check(R.id.rb_dokypay);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resolvePayChannel sets payChannel synchronously, before any product reload, so
                // the click event that follows records the channel that was just chosen.
                resolvePayChannel();
                if (PayHelper.isSubscription(buyType)) {
                    trackMemberPayClick();
                } else {
                    trackDiamondPayClick();
                }
            }
        });
    }

    /**
     * 统计支付失败
     */
    private void reportPayFailed(String failedMessage, String productId) {
        // Hides the loading dialog and logs a failure event; payment_method is always "gpay" here,
        // and the event name depends on the buy type.
        LoadingDialog2.getInstance(appContext).hide();

        HashMap<String, String> data = new HashMap<>();
        data.put("product_id", productId);
        data.put("payment_method", "gpay");
        data.put("anchor_id", SourceTag.anchorId);
        data.put("from", SourceTag.from);
        data.put("reason", failedMessage);
        if (PayHelper.isSubscription(buyType)) {
            UserBehaviorTracker.getInstance().trackEvent(appContext, "Tami_members_pay_failed", data);
        } else {
            UserBehaviorTracker.getInstance().trackEvent(appContext, "Tami_Diamonds_pay_failed", data);
        }
    }

    /**
     * 开始购买
     */
    private void startPurchase(SkuDetails skuDetails, String orderId, String userId, final String configId) {
        // false marks a one-time purchase; the trailing "", null, null fill the positions where
        // startSubscribe passes the old order id, upgrade value and old purchase token.
        PayManager.getInstance().launchPurchase(false, skuDetails, orderId, userId, new PayResultListener() {
            @Override
            public void onPayResult(final PayResult payResult) {
                try {
                    // Verification runs whatever the result; only a successful payResult gets a
                    // success or failure toast, and a successful verification closes the dialog
                    // even when the payment itself failed.
                    PayUtils.verifyPendingBeanPurchases(new PayCallback() {
                        @Override
                        public void onError(Throwable e) {
                            if (payResult.isSuccess()) {
                                ToastUtils.show(R.string.str_purchase_fail);
                            }
                            reportPayFailed(e.getMessage(), configId);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            if (payResult.isSuccess()) {
                                HashMap<String, String> map = new HashMap<>();
                                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),
                                        "Tami_GP_PaySuccess_bean0",
                                        map);
                                ToastUtils.show(R.string.str_purchase_success);
                            }
                            try {
                                if (isShowing()) {
                                    dismiss();
                                }
                            } catch (Exception e) {
                                // ignored
                            }

                        }
                    });
                    // Registered right after the verification call: a failed result is reported at
                    // once, and result code 6 also shows the Google Play permission toast.
                    if (!payResult.isSuccess()) {
                        //支付失败事件上报
                        if (payResult.getCode() == 6) {
                            ToastUtils.show(R.string.str_please_check_google_play_permission);
                        }
                        reportPayFailed(payResult.getMessage(), configId);
                    }
                } catch (StackOverflowError e) {
                    // ignored
                }
            }
        }, "", null, null);
    }

    /**
     * 开始订阅
     */
    private void startSubscribe(SkuDetails skuDetails, final String orderId, String userId, String oldOrdId, Integer subUpGrade, String oldPurchaseToken) {
        // true marks a subscription; the old order id, upgrade value and old purchase token come
        // from OrderIdParseCallback.
        PayManager.getInstance().launchPurchase(true, skuDetails, orderId, userId, new PayResultListener() {
            @Override
            public void onPayResult(final PayResult payResult) {
                if (payResult.isSuccess()) {
                    HashMap<String, String> map = new HashMap<>();
                    UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),
                            "Tami_GP_PaySuccess_vip0",
                            map);
                    ToastUtils.show(R.string.str_subscribe_success);

                    // Runs only after a successful payment: on success it sets vipStatus to 1 in
                    // the stored register data, saves it, refreshes the tracker's header info,
                    // hides the loading dialog and closes the sheet.
                    PayUtils.verifyPendingVipPurchases(new PayCallback() {
                        @Override
                        public void onError(Throwable e) {
                            if (payResult.isSuccess()) {
                                ToastUtils.show(R.string.str_purchase_fail);
                            }
                            reportPayFailed(e.getMessage(), product.getConfigId());
                        }

                        @Override
                        public void onSuccess(Object o) {
                            try {
                                RegisterBean register = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                                register.userInfo.vipStatus = 1;
                                UserInfoUtils2.saveRegisterBean(AppContext.getContext(), register);
                                UserBehaviorTracker.getInstance().updateHeadInfo(AppContext.getContext());
                                LoadingDialog2.getInstance(appContext).hide();
                                if (isShowing()) {
                                    dismiss();
                                }
                            } catch (Exception e) {
                                // ignored
                            }

                        }
                    });
                } else {
                    // Failures are logged here and also reported through the check below.
                    StackTraceLogger.logTagged("PayManager", "payFail " + " " + payResult.getMessage()
                            + " " + " payCode " + payResult.getCode()
                            + " " + " payMessage " + payResult.getMessage());
                }

                if (!payResult.isSuccess()) {
                    //支付失败事件上报
                    if (payResult.getCode() == 6) {
                        ToastUtils.show(R.string.str_please_check_google_play_permission);
                    }
                    reportPayFailed(payResult.getMessage(), product.getConfigId());
                }
            }
        }, oldOrdId, subUpGrade, oldPurchaseToken);
        // Hides the loading dialog as soon as launchPurchase returns, without waiting for the
        // result listener.
        LoadingDialog2.getInstance(appContext).hide();
    }

    /**
     * 创建订单并发起支付
     */
    private void startPay(String payType) {
        // The loading dialog is shown only when the app config value for "paydialog_show" is
        // exactly "1"; PayOrderCallback hides it once the order is created.
        String isOpenPayDialog = ServiceLocator.getService(
                TamiService.class).getAppConfigByKey("paydialog_show");
        if (TextUtils.equals(isOpenPayDialog, "1")) {
            LoadingDialog2.getInstance(appContext).show();
        }

        final UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(appContext).userInfo;

        String configId = product.getConfigId();
        // The SKU is looked up again here instead of reusing the skuDetails field, and it travels
        // to the order callback inside PayOrderCallback.
        final SkuDetails sku = PayHelper
                .findSkuDetails(PayHelper.isSubscription(buyType), product.getConfigId());

        // 1 for subscriptions and 0 otherwise, sent as the order's product type.
        int productType = PayHelper.isSubscription(buyType) ? 1 : 0;

        // The PayOrderCallback carries this dialog, the configId, the SKU and the user info, so
        // the purchase can be launched once the server returns the order.
        PayHelper.createOrder(appContext, sku, configId, payWayType, product, productType, 0, payChannel, payType, new PayOrderCallback(this, configId,
                sku, userInfo));
    }

    private void trackDiamondPayClick() {
        //购买钻石点击上报
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", product.getConfigId());
        map.put("anchor_id", SourceTag.anchorId);
        map.put("from", SourceTag.from);
        map.put("anchorname", String.valueOf(SourceTag.anchorName));
        // The method is "ptm" whenever the dokypay radio is checked, even while the payment-way
        // list is showing instead of the radios.
        map.put("payment_method", dokyPayRadio.isChecked() ? "ptm" : "gpay");
        map.put("payChannel", payChannel);
        UserBehaviorTracker.getInstance().trackEvent(appContext, "Tami_Diamonds_pay_click", map);
    }

    private void trackMemberPayClick() {
        //会员支付点击上报
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", product.getConfigId());
        map.put("anchor_id", SourceTag.anchorId);
        map.put("from", SourceTag.from);
        map.put("anchorname", String.valueOf(SourceTag.anchorName));
        map.put("payment_method", dokyPayRadio.isChecked() ? "ptm" : "gpay");
        map.put("payChannel", payChannel);
        UserBehaviorTracker.getInstance().trackEvent(appContext, "Tami_members_pay_click", map);
    }

    /**
     * Logs the diamond cancel event, then dismisses, which also unregisters from EventBus.
     */
    private void cancelDiamondPayment() {
        //购买钻石取消统计
        HashMap<String, String> map = new HashMap<>();
        map.put("anchor_id", SourceTag.anchorId);
        map.put("from", SourceTag.from);
        map.put("anchorname", String.valueOf(SourceTag.anchorName));
        UserBehaviorTracker.getInstance().trackEvent(appContext, "Tami_Diamonds_payment_method_cancel", map);
        dismiss();
    }

    /**
     * Same as cancelDiamondPayment but logs the membership cancel event.
     */
    private void cancelMemberPayment() {
        //会员取消统计
        HashMap<String, String> map = new HashMap<>();
        map.put("anchor_id", SourceTag.anchorId);
        map.put("from", SourceTag.from);
        map.put("anchorname", String.valueOf(SourceTag.anchorName));
        UserBehaviorTracker.getInstance().trackEvent(appContext, "Tami_members_payment_method_cancel", map);
        dismiss();
    }

    private void bindProductInfo() {

        // Refreshes skuDetails on every update, before the view check, so the field stays current
        // even when the views are missing.
        skuDetails = PayHelper.findSkuDetails(PayHelper.isSubscription(buyType), product.getConfigId());
        if (productNameText == null) {
            return;
        }
        productNameText.setText(product.getName());
        // With no title the symbol depends on the app id: "₹" for the primary one, "$" otherwise;
        // with a title its first character is used, so title "$ Gems" with price 4.99 shows
        // "$4.99".
        if (TextUtils.isEmpty(product.getTitle())) {
            if (AppConfig.isPrimaryAppId()) {
                priceText.setText("₹" + product.getPrice());
            } else {
                priceText.setText("$" + product.getPrice());
            }
        } else {
            priceText.setText(product.getTitle().substring(0, 1) + product.getPrice());
        }


        // The server-provided payment-way list is shown only when it is non-empty and white-screen
        // mode is on; otherwise only the Google Play radio and the examine layout are visible.
        boolean isOpenBrowser = RuntimeState.isWhiteScreenMode();
        if (PayHttpHelper.getSelectedPayWays().size() > 0 && isOpenBrowser) {
            showPayWayList();

        } else {
            dokyPayRadio.setVisibility(View.GONE);
            dokyPayIcon.setVisibility(View.GONE);
            googlePlayIcon.setVisibility(View.VISIBLE);
            googlePlayRadio.setVisibility(View.VISIBLE);
            payWayGroup.check(R.id.rb_google);

            payWayList.setVisibility(View.GONE);

            examineLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showPayWayList() {
        payWayList.setVisibility(View.VISIBLE);

        examineLayout.setVisibility(View.GONE);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        payWayList.setLayoutManager(manager);

        List<PayWayResponse> payWayResponses = PayHttpHelper.getSelectedPayWays();
        PayAdapter adapter = new PayAdapter(payWayResponses);
        adapter.setSelectListener(new PayAdapter.PayWaySelectListener() {
            @Override
            public void onPayWaySelected(PayWayResponse payWayResponse) {
                // A rate of 0 hides the bonus; otherwise the bonus is rate times item count cut to
                // an int, so 0.15 with 99 items shows "+14".
                if (payWayResponse.presentRate == 0.0F) {
                    offBeanText.setVisibility(View.GONE);
                } else {
                    offBeanText.setVisibility(View.VISIBLE);
                }
                offBeanText.setText("" + "+" + (int) (payWayResponse.presentRate * product.getItemCount()));
            }
        });
        payWayList.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        // Undoes what show did: unregisters from EventBus and clears PayHelper.sEnabled.
        super.dismiss();
        EventBus.getDefault().unregister(this);
        PayHelper.sEnabled = false;
    }

    // 通知打开，重新拉起支付界面
    @Subscribe
    public void getEventBusData(EventBusBaseData eventBusBaseData) {
        // A payment-activity event re-runs payment for the current product with the channel
        // resolved earlier.
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.payMentActivityEvent)) {
            payWithProduct(product);
        }
    }

    /**
     * 选择渠道时，解析支付渠道的具体值
     */
    private void resolvePayChannel() {
        // With the list visible, payWayType becomes 4 and payChannel is left for the loop below;
        // with the fixed radios, dokypay gives 4 and "paytm", while Google Play gives 0 and keeps
        // the previous payChannel, "googleplay" by default.
        if (payWayList.getVisibility() == View.VISIBLE) {
            // 拉取线上支付方式
            payWayType = 4;
        } else {
            // 固定支付方式的情况下，判断用户选中的支付渠道
            if (dokyPayRadio.isChecked()) {
                payWayType = 4;
                payChannel = "paytm";
            } else {
                payWayType = 0;
            }
        }

        // 以渠道配置作为优先选择逻辑
        List<PayWayResponse> payWayResponseList = PayHttpHelper.getSelectedPayWays();
        // Same condition as in bindProductInfo; the first selected entry wins, supplies
        // payChannel, and resets payWayType to 0 when that channel is "googleplay".
        if (payWayResponseList.size() > 0 && RuntimeState.isWhiteScreenMode()) {
            for (int i = 0; i < payWayResponseList.size(); i++) {
                if (payWayResponseList.get(i).isSelect) {
                    if ("googleplay".equals(payWayResponseList.get(i).payChannel)) {
                        payWayType = 0;
                    }
                    payChannel = payWayResponseList.get(i).payChannel;
                    break;
                }
            }
        }

        // Only the Google Play path needs skuDetails; when it is null, the matching loader
        // (subscriptions or one-time products) runs first, the SKU is looked up again, and only
        // then does payment start.
        if (payWayType == 0) {
            if (skuDetails == null) {
                if (PayHelper.isSubscription(buyType)) {
                    PayManager.getInstance().loadSubProducts(appContext, new RetrofitCallback<List<LiveProductItem>>() {
                        @Override
                        public void onSuccess(List<LiveProductItem> subList) {
                            setSkuDetails((PayDialog.this), PayHelper.findSkuDetails(PayHelper.isSubscription(buyType), product.getConfigId()));
                            payWithProduct(product);
                        }
                    });
                } else {
                    PayManager.getInstance().loadProductsAndPay(appContext, new RetrofitCallback<List<LiveProductItem>>() {
                        @Override
                        public void onSuccess(List<LiveProductItem> financeList) {
                            setSkuDetails((PayDialog.this), PayHelper.findSkuDetails(PayHelper.isSubscription(buyType), product.getConfigId()));
                            payWithProduct(product);
                        }
                    });
                }
            } else {
                payWithProduct(product);
            }
        } else {
            payWithProduct(product);
        }
    }


    public void payWithProduct(final LiveProductItem product) {
        // For "upi" the user picks an app first; its package name goes to startPay as the pay
        // type, except "com.selfother", which is sent as null like every other channel.
        if (TextUtils.equals(payChannel, "upi")) {
            new UpiAppDialog(activity, new UpiAppDialog.UpiAppSelectListener() {
                @Override
                public void onSelect(PayConfigBean bean) {
                    if (TextUtils.equals(bean.getPageName(), "com.selfother")) {
                        startPay(null);
                    } else {
                        startPay(bean.getPageName());
                    }
                }
            }).show();
        } else {
            startPay(null);
        }
    }

    @Override
    public void show() {
        // Registers for EventBus and logs the pay-click event each time the sheet opens; any
        // exception, including one from a second EventBus registration, is swallowed.
        try {
            super.show();
            EventBus.getDefault().register(this);
            if (PayHelper.isSubscription(buyType)) {
                trackMemberPayClick();
            } else {
                trackDiamondPayClick();
            }
        } catch (Exception e) {
            // ignored
        }
    }


    public void onOrderComplete(String orderId, String currency, double price) {
    }

    //更新视图信息
    public void updateView() {
        // Re-reads the SKU and redraws the price and payment options from the current product.
        bindProductInfo();
    }
}
