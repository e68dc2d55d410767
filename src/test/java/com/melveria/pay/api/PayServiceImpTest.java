package com.melveria.pay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManagerTest;
import com.google.android.material.tabs.TabLayout;
import com.melveria.pay.PayDialog;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.room.member.BuyGemsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.ui2.R;
import standin.server.StandInLogin;

/**
 * Buying coins from a room: the gift panel's coins entry opens the coin packs from the backend, each
 * worded ("600 coins for $4.99") with the chosen one outlined and Recharge below them; the chosen
 * pack opens the pay dialog, and paying with Google Play creates the order and ends unpaid with the
 * app's own message (there is no store here).
 */
@RunWith(RobolectricTestRunner.class)
public class PayServiceImpTest {

    @Test
    public void giftPanelCoinsOpenThePacksAndGooglePlayEndsUnpaid() throws Exception {
        // the stand-in's VIP in a room
        LiveRoomActivity room = AppActivityManagerTest.enterRoom("vip-device", "3001");

        room.findViewById(R.id.iv_gift).performClick();
        Dialog giftPanel = ShadowDialog.getLatestDialog();
        assertNotNull("the gift panel did not open", giftPanel);
        // the panel takes no taps that follow another within its fast-click time
        Thread.sleep(1000);
        giftPanel.findViewById(R.id.view_coin_click).performClick();
        StandInLogin.waitFor(() -> packs(room) != null && packs(room).getAdapter().getItemCount() == 3);
        RecyclerView packs = packs(room);
        assertEquals(3, packs.getAdapter().getItemCount());
        // the sheet opens on Buy coins: the Exchange tab's title reads in grey on the sheet's white card
        TabLayout tabs = packs.getRootView().findViewById(R.id.tl_topic);
        assertEquals(room.getColor(R.color.color_848C9B), ((TextView) tabs.getTabAt(1).getCustomView()).getCurrentTextColor());
        // no pack is discounted: no struck-out count stands beside its count
        assertFalse(packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount_fake).isShown());
        // the chosen pack reads in words and is outlined, its numbers in the accent colour; Recharge lies below the packs
        packs.getChildAt(1).performClick();
        assertTrue(packs.getChildAt(1).isSelected());
        assertFalse(packs.getChildAt(0).isSelected());
        assertEquals("600 coins for $4.99 ", StandInLogin.texts(packs.getChildAt(1)));
        assertNotEquals(((TextView) packs.getChildAt(0).findViewById(R.id.tv_amount)).getCurrentTextColor(),
                ((TextView) packs.getChildAt(1).findViewById(R.id.tv_amount)).getCurrentTextColor());
        View button = packs.getRootView().findViewById(R.id.cl_confirm);
        assertTrue(!StandInLogin.onScreen(packs).isEmpty() && button.isShown() && StandInLogin.onScreen(button).top >= StandInLogin.onScreen(packs).bottom);
        button.performClick();

        Dialog payDialog = ShadowDialog.getLatestDialog();
        assertTrue(payDialog instanceof PayDialog);
        assertEquals("600", ((TextView) payDialog.findViewById(R.id.tv_buy_bean)).getText().toString());
        // the server's pay-third flag is off: Google Play is the only way offered
        assertEquals(R.id.rb_google, ((RadioGroup) payDialog.findViewById(R.id.rg_payway)).getCheckedRadioButtonId());
        payDialog.findViewById(R.id.tv_confirm).performClick();

        StandInLogin.waitFor(() -> "google service not connect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("google service not connect", ShadowToast.getTextOfLatestToast());
    }

    /** The coin packs of the buy-coins page (BuyGemsFragment) in the recharge sheet. */
    private static RecyclerView packs(FragmentActivity room) {
        for (Fragment sheet : room.getSupportFragmentManager().getFragments()) {
            for (Fragment page : sheet.getChildFragmentManager().getFragments()) {
                if (page instanceof BuyGemsFragment && page.getView() != null) {
                    return page.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        return null;
    }
}
