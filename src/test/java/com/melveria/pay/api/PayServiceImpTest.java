package com.melveria.pay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.google.gson.Gson;
import com.melveria.pay.PayHttpHelper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import api.client.ApiClient;
import app.base.AppContext;
import app.service.ServiceLocator;
import app.service.api.TamiUserApi;
import app.ui2.R;
import tami.network.SignatureInterceptor;
import app.user.UserInfoUtils2;
import standin.server.StandInServers;

/**
 * Opening the pay dialog for a coin pack: the pay ways come from the backend, and the dialog shows
 * the pack's coins with Google Play as the way to pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayServiceImpTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    @Test
    public void payDialogShowsProductAndGooglePlay() throws Exception {
        // what the app's start does for these calls: the context holder, and the backend client
        // pointed at the stand-in by the hosts setting
        AppContext.init(RuntimeEnvironment.getApplication());
        ApiClient.start(ApiClient.config().setDebug(true).setProHost(System.getProperty("tami.baseUrl"))
                .setInterceptor(new SignatureInterceptor()));
        login("pay-dialog-device");
        IPayService payService = ServiceLocator.getService(IPayService.class);
        // the pay ways and the configured channel, as the home and VIP screens load them
        payService.queryPayWay();
        for (int i = 0; i < 250 && PayHttpHelper.getSelectedPayWays().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("google", PayHttpHelper.getSelectedPayWays().get(0).payChannel);
        LiveProductItem item = new Gson().fromJson("{\"configId\":\"coins_100\",\"price\":0.99,\"itemCount\":100,\"name\":\"100 Coins\"}", LiveProductItem.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        payService.showPayDialog(activity, item, 11, "", "", null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("100", ((TextView) dialog.findViewById(R.id.tv_buy_bean)).getText().toString());
        // outside white-screen mode Google Play is the only way offered
        assertEquals(R.id.rb_google, ((RadioGroup) dialog.findViewById(R.id.rg_payway)).getCheckedRadioButtonId());
    }

    /** Quick login against the backend stand-in, keeping the user the requests sign with. */
    private static void login(String device) throws Exception {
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
        for (int i = 0; i < 250 && user.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user.get(0));
    }
}
