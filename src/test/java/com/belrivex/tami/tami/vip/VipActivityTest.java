package com.belrivex.tami.tami.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.R;
import app.user.UserInfoUtils2;

/**
 * The VIP page opened from the mine tab (the home market's page) lists the backend's VIP packages;
 * paying for the chosen one opens the pay dialog for it, and the purchase ends unpaid, so the user
 * stays without VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Test
    public void vipPackageEndsUnpaid() throws Exception {
        HomeActivity home = HomeScreen.open("vip-page-device");
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.rl_vip_center_new);
        USVipActivity vip = HomeScreen.next(USVipActivity.class);
        RecyclerView packages = vip.findViewById(R.id.recyclerView);
        assertEquals(2, packages.getAdapter().getItemCount());

        HomeScreen.tap(vip, R.id.iv_confirm);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("VIP 3 months", ((TextView) pay.findViewById(R.id.tv_confirm_product_name)).getText().toString());
        assertEquals("$24.99", ((TextView) pay.findViewById(R.id.tv_confirm_price)).getText().toString());
        pay.findViewById(R.id.tv_confirm).performClick();
        HomeScreen.idle();
        assertFalse(UserInfoUtils2.isVip());
    }
}
