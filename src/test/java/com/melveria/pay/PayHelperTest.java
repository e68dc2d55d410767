package com.melveria.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.tami.CommonWebPage;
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
 * Paying through a third party once the server turns third-party pay on for the user (home reads
 * the flag at the start) and configures the channel that offers UPI and web pay: the coins page
 * from the mine tab, a pack, the pay dialog lists both ways (loaded once per run, so both cases
 * share them). UPI: after the UPI app is chosen the server's order carries the UPI link and the
 * UPI app is opened with it. Web pay: the order carries the pay page, which opens in the app's web
 * page. Neither order is ever paid here.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {

    @Test
    public void upiOrderFromTheCoinsPageOpensTheUpiApp() throws Exception {
        PurchaseActivity coins = coinsPage("pay-upi-device");
        Dialog pay = payDialogChoosing(coins, 0);
        pay.findViewById(R.id.tv_confirm).performClick();
        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps instanceof UpiAppDialog);
        RecyclerView list = apps.findViewById(R.id.recycler_view);
        choose(list, 0);
        HomeScreen.idle();

        Intent upi = Shadows.shadowOf(coins).getNextStartedActivity();
        assertNotNull("the UPI app was not opened", upi);
        assertEquals(Intent.ACTION_VIEW, upi.getAction());
        assertEquals("upi", upi.getData().getScheme());
    }

    @Test
    public void webPayOrderFromTheCoinsPageOpensThePayPage() throws Exception {
        PurchaseActivity coins = coinsPage("pay-web-device");
        Dialog pay = payDialogChoosing(coins, 1);
        pay.findViewById(R.id.tv_confirm).performClick();
        HomeScreen.idle();

        CommonWebPage web = HomeScreen.next(CommonWebPage.class);
        assertTrue(web.getIntent().getStringExtra("webview_url"), web.getIntent().getStringExtra("webview_url").contains("webpay?orderId="));
    }

    private static PurchaseActivity coinsPage(String device) throws Exception {
        System.setProperty("standin.server.showThirdPay", "true");
        System.setProperty("standin.server.payChannelType", "2");
        HomeActivity home = HomeScreen.open(device);
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.cl_recharge_left);
        return HomeScreen.next(PurchaseActivity.class);
    }

    /** Pays for the chosen pack and picks the pay way at this row of the dialog's list. */
    private static Dialog payDialogChoosing(PurchaseActivity coins, int way) throws Exception {
        HomeScreen.tap(coins, R.id.tv_confirm);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);
        RecyclerView ways = pay.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, ways.getVisibility());
        assertEquals(2, ways.getAdapter().getItemCount());
        choose(ways, way);
        return pay;
    }

    private static void choose(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
    }
}
