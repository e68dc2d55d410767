/*
 * Handles a payment IM message: the extra is parsed as a PayBean, the purchase is reported, and
 * TamiService is asked to query pay config again. reportPurchase logs the purchase, then splits on
 * isVip(). A VIP purchase refreshes the account, logs the event with the pay-source tags from
 * SourceTag and shows the VIP dialog. A coin purchase shows the coin dialog and posts one
 * RobotStateUpDate event. Delayed UI work and robot-state refreshes go through mainHandler on the
 * main looper.
 */
package app.im.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.rong.imkit.bean.PayBean;
import app.rong.imkit.custommessage.IMPayMessage;

import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.source.SourceTag;
import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.user.UserInfoUtils2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;

import app.common.SpUtils;
import app.base.AppContext;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PayMessageHandler extends MessageHandler<IMPayMessage> {

    /**
     * Shared by all delayed posts below; callbacks still pending keep their PayBean and run after
     * handle has returned.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    private void parsePayMessage(IMPayMessage message) {
        Gson gson = new Gson();
        PayBean mPayBean;
        try {
            mPayBean = gson.fromJson(message.getExtra(), PayBean.class);
        } catch (JsonParseException e) {
            mPayBean = null;
        }
        // A null or malformed extra logs IMPayMessageError with the raw text and skips reporting,
        // but handle still queries pay config afterwards.
        if (mPayBean == null) {
            HashMap<String, String> dataMap = new HashMap<>();
            if (message.getExtra() == null) {
                dataMap.put("data", "data is null");
            } else {
                dataMap.put("data", message.getExtra());
            }
            UserBehaviorTracker.getInstance().trackEventDefault("IMPayMessageError", dataMap);
            return;
        }
        reportPurchase(mPayBean);
    }
    
    @Override
    public void handle(IMPayMessage messageContent) {
        // 使用基类中保存的消息内容
        parsePayMessage((IMPayMessage) message.getContent());
        ServiceLocator.getService(TamiService.class).queryPayConfigExt();
    }

    public void reportPurchase(final PayBean payBean) {
        // 订单id
        String orderId = payBean.orderId;
        String currency = payBean.currency;
        double price = payBean.amount;

        Bundle params = new Bundle();
        // A missing currency, including the literal text "null", falls back to INR, so the
        // purchase event always carries a currency.
        if (TextUtils.isEmpty(currency) || "null".equals(currency)) {
            currency = "INR";
        }
        params.putString("fb_order_id", orderId);
        params.putString("fb_currency", currency);
        // The amount goes in as the event value, separate from the order id and currency params.
        UserBehaviorTracker.getInstance().trackEventBundle(AppContext.getContext(), "fb_mobile_purchase", price, params);

        // Reused for the VIP or diamond success event and again for the final all-pay event.
        HashMap<String, String> map = new HashMap<>();
        map.put("currency", currency);
        map.put("price", String.valueOf(price));
        map.put("orderId", orderId);
        // vip
        if (payBean.isVip()) {
            // 购买之前如果是普通用户
            if (!UserInfoUtils2.isVip()) {
                // Only a buyer who was not VIP before this purchase gets showHomeTab reset to 0,
                // the purchase time stored and the robot refreshes scheduled; isVip() is read
                // before the getAccountDetial(true) call below.
                SpUtils.putInt(AppContext.getContext(), PrefKeys.showHomeTab, 0);
                // 记录vip购买时间，使用的是"系统当前时间"
                SpUtils.putString(AppContext.getContext(), PrefKeys.buyVipTime,
                        String.valueOf(System.currentTimeMillis()));
                // Two RobotStateUpDate posts follow: one after 95000 ms and a second 124000 ms
                // after that, 219 seconds after the purchase in total.
                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        EventBusBaseData baseData = new EventBusBaseData();
                        baseData.KEY = EventBusBaseData.RobotStateUpDate;
                        EventBus.getDefault().post(baseData);
                        mainHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                EventBusBaseData baseData = new EventBusBaseData();
                                baseData.KEY = EventBusBaseData.RobotStateUpDate;
                                EventBus.getDefault().post(baseData);

                            }
                        }, 124000);
                    }
                }, 95000);
            }
            // 刷新数据
            ServiceLocator.getService(
                   TamiService.class).getAccountDetial(true);

            // 上报：币种、价格、订单id
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_pay_vip_success", map);
            HashMap<String, String> userInfoMap = new HashMap<>();
            userInfoMap.put("currency", currency);
            userInfoMap.put("price", String.valueOf(price));
            userInfoMap.put("orderId", orderId);

            // Each source tag is added only when non-empty, so the event carries just the origins
            // that were set.
            if (!TextUtils.isEmpty(SourceTag.sourceTertiary)) {
                userInfoMap.put("payFrom", SourceTag.sourceTertiary);
            }
            if (!TextUtils.isEmpty(SourceTag.sourceSecondary)) {
                userInfoMap.put("robotNickName", SourceTag.sourceSecondary);
            }
            if (!TextUtils.isEmpty(SourceTag.sourcePrimary)) {
                userInfoMap.put("robotUid", SourceTag.sourcePrimary);
            }

            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(),
                    "Tami_pay_vip_success_hadUserInfo", userInfoMap);

            // vip成功：弹窗
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Shown 2000 ms later only if a tracked activity is in front and is
                        // neither finishing nor destroyed; otherwise the dialog is skipped and not
                        // retried. Exceptions from building or showing it are ignored.
                        if (ActivityTracker.getInstance().getCurrentActivity() == null
                                || ActivityTracker.getInstance().getCurrentActivity()
                                .isDestroyed()
                                || ActivityTracker.getInstance().getCurrentActivity()
                                .isFinishing()) {
                            return;
                        }
                        ServiceLocator.getService(
                               TamiService.class).getBeVipAndFreeCardDialog(
                                payBean.presents).show();
                    } catch (Exception e) { }
                }
            }, 2000);

            // sourceSecondary and sourcePrimary are set to empty after use, so a later purchase
            // does not report them again.
            SourceTag.sourceSecondary = "";
            SourceTag.sourcePrimary = "";
            SourceTag.sourceSecondary = "";

            // 普通购买
        } else {
            // The coin dialog waits 2000 ms with no activity check; any exception it throws is
            // ignored.
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        ServiceLocator.getService(
                               TamiService.class).getBuyBeanSuccessDialogNormal(
                                payBean.coinNum).show();
                    } catch (Exception e) { }
                }
            }, 2000);

            // Unlike the VIP path, a coin purchase posts RobotStateUpDate at once and refreshes
            // the account with false instead of true.
            EventBusBaseData baseData = new EventBusBaseData();
            baseData.KEY = EventBusBaseData.RobotStateUpDate;
            EventBus.getDefault().post(baseData);

            ServiceLocator.getService(
                   TamiService.class).getAccountDetial(false);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_pay_diamond_success", map);

        }
        // Runs for both branches, after the type-specific success event.
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "DaldeLor_all_pay", map);
    }
}
