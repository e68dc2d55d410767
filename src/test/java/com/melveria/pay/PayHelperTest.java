package com.melveria.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.google.gson.Gson;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.client.ApiClient;
import app.base.AppContext;
import app.service.api.TamiUserApi;
import app.user.UserInfoUtils2;
import pay.PayCallback;
import standin.server.StandInServers;
import tami.network.SignatureInterceptor;

/**
 * Paying with UPI as the pay dialog does once a UPI app is chosen: the server's order carries the
 * UPI link and the UPI app is opened with it. A Google Play purchase is checked with the server,
 * which finds it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayHelperTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    @Test
    public void upiOrderOpensTheUpiApp() throws Exception {
        login("pay-upi-device");
        LiveProductItem item = new Gson().fromJson("{\"configId\":\"coins_100\",\"price\":0.99,\"itemCount\":100}", LiveProductItem.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayDialog dialog = new PayDialog(activity, item, 11);

        // what startPay sends once UPI is the pay way and a UPI app was chosen
        PayHelper.createOrder(activity, null, item.getConfigId(), 4, item, 0, 0, "upi", null,
                new PayOrderCallback(dialog, item.getConfigId(), null, UserInfoUtils2.getUserInfo()));

        Intent[] upi = new Intent[1];
        waitFor(() -> (upi[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, upi[0].getAction());
        assertEquals("upi", upi[0].getData().getScheme());
    }

    @Test
    public void purchaseCheckComesBackUnpaid() throws Exception {
        login("pay-check-device");
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.double.daldelor\",\"productId\":\"coins_100\","
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"obfuscatedProfileId\":\"o1\"}", "");
        List<String> errors = new ArrayList<>();

        PayUtils.verifyBeanPurchase(purchase, new PayCallback() {
            @Override
            public void onError(Throwable e) {
                errors.add(e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                errors.add("paid");
            }
        });

        waitFor(() -> !errors.isEmpty());
        // the backend's answer: the purchase is not paid
        assertEquals("payment not verified", errors.get(0));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Quick login against the backend stand-in, keeping the user the requests sign with. */
    private static void login(String device) throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ApiClient.start(ApiClient.config().setDebug(true).setProHost(System.getProperty("tami.baseUrl"))
                .setInterceptor(new SignatureInterceptor()));
        UserAo userAo = new UserAo();
        userAo.accountType = 7;
        userAo.accessToken = "quick login";
        userAo.device = device;
        List<RegisterBean> user = new ArrayList<>();
        TamiUserApi.thirdAuth(userAo, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean registerBean) {
                user.add(registerBean);
            }
        });
        waitFor(() -> !user.isEmpty());
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user.get(0));
    }
}
