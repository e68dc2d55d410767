package com.belrivex.tami.tami.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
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
 * The VIP page opened from the mine tab (the home market's page) shows the backend's VIP packages,
 * the second chosen; Become VIP opens the pay dialog for it, and the purchase ends unpaid, so the
 * user stays without VIP.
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
        // every package is in view, and the one Become VIP buys (the second) shows selected
        for (int i = 0; i < 2; i++) {
            View card = packages.getLayoutManager().findViewByPosition(i);
            assertTrue("package " + i + " is out of view", card != null && inWindow(card));
        }
        assertTrue(packages.getLayoutManager().findViewByPosition(1).isSelected());

        HomeScreen.tap(vip, R.id.iv_confirm);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("3 Months", ((TextView) pay.findViewById(R.id.tv_confirm_product_name)).getText().toString());
        assertEquals("$24.99", ((TextView) pay.findViewById(R.id.tv_confirm_price)).getText().toString());
        pay.findViewById(R.id.tv_confirm).performClick();
        HomeScreen.idle();
        assertFalse(UserInfoUtils2.isVip());
    }

    /** Shown whole inside the window. */
    private static boolean inWindow(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }
}
