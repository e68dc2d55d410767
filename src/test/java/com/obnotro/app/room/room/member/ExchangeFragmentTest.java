package com.obnotro.app.room.room.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.activitylib.AppActivityManagerTest;
import com.google.android.material.tabs.TabLayout;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The recharge sheet's Exchange page, opened from the gift panel's coins entry: its bean packages
 * and its Exchange button are laid out in the sheet, and the button tells a user who has earned no
 * beans that they have too few.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFragmentTest {

    @Test
    public void theExchangePageShowsItsPackagesAndButton() throws Exception {
        LiveRoomActivity room = AppActivityManagerTest.enterRoom("vip-device", "3001");
        room.findViewById(R.id.iv_gift).performClick();
        Dialog giftPanel = ShadowDialog.getLatestDialog();
        // the panel takes no taps that follow another within its fast-click time
        Thread.sleep(1000);
        giftPanel.findViewById(R.id.view_coin_click).performClick();
        StandInLogin.waitFor(() -> sheet(room) != null);
        BuyAndExchangePopView sheet = sheet(room);
        ((TabLayout) sheet.getView().findViewById(R.id.tl_topic)).getTabAt(1).select();
        StandInLogin.waitFor(() -> exchange(sheet) != null && packages(sheet) != null && packages(sheet).getChildCount() == 3);

        ViewGroup page = (ViewGroup) exchange(sheet).getView();
        assertEquals(1, ((ViewPager) sheet.getView().findViewById(R.id.viewPage)).getCurrentItem());
        RecyclerView packages = packages(sheet);
        View button = page.findViewById(R.id.cl_confirm);
        assertEquals(3, packages.getChildCount());
        assertOnScreen(packages, page);
        assertOnScreen(button, page);

        // the user has earned no beans (gifts received): the page says so instead of exchanging
        button.performClick();
        assertEquals("Beans insufficient balance", ShadowToast.getTextOfLatestToast());
    }

    /** The view is shown with a size and lies within its page, which fills the sheet's pager. */
    private static void assertOnScreen(View view, ViewGroup page) {
        assertTrue(view.isShown());
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        assertFalse(bounds.isEmpty());
        page.offsetDescendantRectToMyCoords(view, bounds);
        assertTrue(bounds + " lies outside the page", new Rect(0, 0, page.getWidth(), page.getHeight()).contains(bounds));
    }

    private static BuyAndExchangePopView sheet(LiveRoomActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof BuyAndExchangePopView && f.getView() != null) {
                return (BuyAndExchangePopView) f;
            }
        }
        return null;
    }

    private static ExchangeFragment exchange(BuyAndExchangePopView sheet) {
        for (Fragment page : sheet.getChildFragmentManager().getFragments()) {
            if (page instanceof ExchangeFragment && page.getView() != null) {
                return (ExchangeFragment) page;
            }
        }
        return null;
    }

    private static RecyclerView packages(BuyAndExchangePopView sheet) {
        return exchange(sheet).getView().findViewById(R.id.recyclerView);
    }
}
