package com.melveria.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.belrivex.tami.tami.purchase.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.R;
import pay.ui.UpiAppDialog;

/**
 * Paying with UPI once the server turns third-party pay on for the user (home reads the flag at the
 * start) and configures UPI as the channel: the coins page from the mine tab, a pack, the pay
 * dialog lists UPI; after the UPI app is chosen the server's order carries the UPI link and the UPI
 * app is opened with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {

    @Test
    public void upiOrderFromTheCoinsPageOpensTheUpiApp() throws Exception {
        System.setProperty("standin.server.showThirdPay", "true");
        System.setProperty("standin.server.payChannelType", "2");
        HomeActivity home = HomeScreen.open("pay-upi-device");
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.cl_recharge_left);
        PurchaseActivity coins = HomeScreen.next(PurchaseActivity.class);
        HomeScreen.tap(coins, R.id.tv_confirm);

        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);
        RecyclerView ways = pay.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, ways.getVisibility());
        assertEquals(1, ways.getAdapter().getItemCount());
        pay.findViewById(R.id.tv_confirm).performClick();
        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps instanceof UpiAppDialog);
        RecyclerView list = apps.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        HomeScreen.idle();

        Intent upi = Shadows.shadowOf(coins).getNextStartedActivity();
        assertNotNull("the UPI app was not opened", upi);
        assertEquals(Intent.ACTION_VIEW, upi.getAction());
        assertEquals("upi", upi.getData().getScheme());
    }
}
