/*
 * Handles a payment-result message by parsing its extra into a PayBean and reporting the purchase.
 * logSubscribeEvent first sends a purchase event with the order id, currency and amount, then
 * branches on the bean's VIP flag. A VIP purchase refreshes the account, logs VIP success events
 * with any PayState robot context, and schedules a become-VIP dialog. For a user not yet VIP, it
 * also resets the stored VIP counters and schedules two robot-state updates. A non-VIP purchase
 * posts one robot-state update at once and refreshes the account. Both branches end with a
 * combined pay event.
 */
package io.rong.imkit.unuiprovider;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dynamicload.framework.context.ContextHolder;
import com.google.gson.Gson;
import app.common.SpUtils;
import com.belrivex.service.data.EventBusBaseData;
import app.service.ServiceLocator;
import com.belrivex.service.pay.PayState;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.common.analytics.Analytics;
import app.prefs.PrefKeys;
import com.belrivex.tami.common.user.UserManager;

import io.rong.imkit.bean.PayBean;
import io.rong.imkit.custommessage.IMPayMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IMPayMessageProvider extends UnUIProvider<IMPayMessage> {

    /**
     * Main-looper handler shared by every delayed task below, so the dialog and the robot updates
     * run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    void getData(IMPayMessage content) {
        // Reads the content from the provider's message field, not from the content parameter.
        IMPayMessage imRechargeMessage = (IMPayMessage) this.message.getContent();
        sendPayBehavior(imRechargeMessage);
    }

    private void sendPayBehavior(IMPayMessage imPayMessage) {
        Gson gson = new Gson();
        PayBean payBean = gson.fromJson(imPayMessage.getExtra(), PayBean.class);
        // A null or empty extra makes Gson return null. The raw extra, or a placeholder, is logged
        // and nothing else happens.
        if (payBean == null) {
            HashMap<String, String> map = new HashMap<String, String>();
            if (imPayMessage.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", imPayMessage.getExtra());
            }
            Analytics.getInstance().logEvent("IMPayMessageError", map);
            return;
        }
        logSubscribeEvent(payBean);
    }

    public void logSubscribeEvent(PayBean payBean) {
        String orderId = payBean.orderId;
        String currency = payBean.currency;
        double price = payBean.amount;
        Bundle parameters = new Bundle();
        // A missing currency, or the literal text "null", falls back to INR. For example, currency
        // null with amount 99.0 logs fb_currency INR with value 99.0.
        if (TextUtils.isEmpty(currency) || "null".equals(currency)) {
            currency = "INR";
        }
        parameters.putString("fb_order_id", orderId);
        parameters.putString("fb_currency", currency);
        Analytics.getInstance().onKVEvent(ContextHolder.getContext(), "fb_mobile_purchase", price, parameters);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("currency", currency);
        map.put("price", String.valueOf(price));
        map.put("orderId", orderId);
        if (payBean.isVip()) {

            // Checked before getAccountDetial is called below. Only a user not already VIP has the
            // VIP count reset to 0 and the start time set to now.
            if (!UserManager.isVip()) {
                SpUtils.putInt(ContextHolder.getContext(), PrefKeys.KEY_VIP_COUNT, 0);
                SpUtils.putString(ContextHolder.getContext(), PrefKeys.KEY_VIP_START_TIME, String.valueOf(System.currentTimeMillis()));
                // Two robot-state updates are scheduled: the first after 95 seconds, the second
                // 124 seconds after that, about 219 seconds after the payment message.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        EventBusBaseData baseData = new EventBusBaseData();
                        baseData.KEY = EventBusBaseData.RobotStateUpDate;
                        EventBus.getDefault().post(baseData);

                        handler.postDelayed(new Runnable() {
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

            ServiceLocator.getService(TamiService.class).getAccountDetial(true);
            Analytics.getInstance().onKVEvent(ContextHolder.getContext(), "Tami_pay_vip_success", map);
            HashMap<String, String> hadUserInfoMap = new HashMap<String, String>();
            hadUserInfoMap.put("currency", currency);
            hadUserInfoMap.put("price", String.valueOf(price));
            hadUserInfoMap.put("orderId", orderId);

            // Each PayState field is added only when it is non-empty.
            if (!TextUtils.isEmpty(PayState.payFrom)) {
                hadUserInfoMap.put("payFrom", PayState.payFrom);
            }
            if (!TextUtils.isEmpty(PayState.robotNickName)) {
                hadUserInfoMap.put("robotNickName", PayState.robotNickName);
            }
            if (!TextUtils.isEmpty(PayState.robotUid)) {
                hadUserInfoMap.put("robotUid", PayState.robotUid);
            }
            Analytics.getInstance()
                    .onKVEvent(ContextHolder.getContext(), "Tami_pay_vip_success_hadUserInfo", hadUserInfoMap);

            // 弹窗成为vip窗口
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 2 seconds later. If the top activity is gone or closing, the dialog is
                    // skipped, and any exception from building or showing it is swallowed.
                    try {
                        if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance()
                                .getTopActivity().isDestroyed()
                                || ActivityStack.getInstance().getTopActivity().isFinishing()) {
                            return;
                        }
                        ServiceLocator.getService(TamiService.class)
                                .getBeVipAndFreeCardDialog(payBean.presents)
                                .show();
                    } catch (Exception e) {

                    }
                }
            }, 2000);
            // The robot fields are cleared after use, so a later purchase does not report these
            // robot details. payFrom is left unchanged.
            PayState.robotNickName = "";
            PayState.robotUid = "";
            PayState.robotNickName = "";
        } else {

            // Non-VIP purchases post the robot-state update immediately rather than after a delay.
            EventBusBaseData baseData = new EventBusBaseData();
            baseData.KEY = EventBusBaseData.RobotStateUpDate;
            EventBus.getDefault().post(baseData);

            ServiceLocator.getService(TamiService.class).getAccountDetial(false);
            Analytics.getInstance().onKVEvent(ContextHolder.getContext(), "Tami_pay_diamond_success", map);
        }

        // Sent for every parsed payment, VIP or not, with the same currency, price and orderId
        // map.
        Analytics.getInstance().onKVEvent(ContextHolder.getContext(), "MetU_all_pay", map);
    }
}
