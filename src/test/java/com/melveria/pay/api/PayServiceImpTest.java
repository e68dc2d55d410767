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
import com.google.gson.Gson;
import com.melveria.pay.PayHttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import app.service.ServiceLocator;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * Opening the pay dialog for a coin pack: the pay ways come from the backend, and the dialog shows
 * the pack's coins with Google Play as the way to pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayServiceImpTest {

    @Test
    public void payDialogShowsProductAndGooglePlay() throws Exception {
        StandInLogin.login("pay-dialog-device");
        IPayService payService = ServiceLocator.getService(IPayService.class);
        // the pay ways and the configured channel, as the home and VIP screens load them
        payService.queryPayWay();
        StandInLogin.waitFor(() -> !PayHttpHelper.getSelectedPayWays().isEmpty());
        assertEquals("googleplay", PayHttpHelper.getSelectedPayWays().get(0).payChannel);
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
}
