package com.obnotro.app.room.room.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.common.user.RegisterBean;
import com.google.android.material.tabs.TabLayout;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui2.R;
import app.user.UserInfoUtils2;
import standin.server.StandInLogin;

/**
 * The recharge sheet's Exchange page, opened on its own tab (the Buy coins title in grey) from the
 * gift panel's coins entry that the room chat's exchange offer leads to: its tab title stands on
 * one line, its bean packages and, below them, its Exchange button are laid out in the sheet; the
 * button tells a user who chose a package above their beans that they have too few, and exchanges
 * the chosen package (outlined) into coins with a worded success dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExchangeFragmentTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void theExchangePageShowsItsPackagesAndButton() throws Exception {
        // a VIP earns 2000 beans: another user sends them a gift of 2000 coins
        RegisterBean earner = StandInLogin.login("vip-low-coins-device");
        RegisterBean giver = StandInLogin.login("vip-device");
        StandInLogin.sendGift(giver, earner, "g104");
        SocketRoom.login("vip-low-coins-device");
        LiveRoomActivity room = SocketRoom.enter("3001");
        // a rose from the giver in the room earns 10 beans more, and the room's chat offers the exchange
        SocketRoom.gift(giver.token, "3001", "g101", 1, earner.userInfo.userId);
        RecyclerView chat = room.findViewById(R.id.rv_room_comment_list);
        StandInLogin.waitFor(() -> exchangeLine(chat) != null);
        exchangeLine(chat).performClick();
        Dialog giftPanel = ShadowDialog.getLatestDialog();
        // the panel takes no taps that follow another within its fast-click time
        Thread.sleep(1000);
        giftPanel.findViewById(R.id.view_coin_click).performClick();
        StandInLogin.waitFor(() -> sheet(room) != null);
        BuyAndExchangePopView sheet = sheet(room);
        TabLayout tabs = sheet.getView().findViewById(R.id.tl_topic);
        StandInLogin.waitFor(() -> exchange(sheet) != null && packages(sheet) != null && packages(sheet).getChildCount() == 3
                && "2010".contentEquals(((TextView) exchange(sheet).getView().findViewById(R.id.tv_dou)).getText()));

        // the sheet opens on Exchange: the Buy coins tab's title reads in grey on the sheet's white card
        ViewGroup page = (ViewGroup) exchange(sheet).getView();
        assertEquals(1, ((ViewPager) sheet.getView().findViewById(R.id.viewPage)).getCurrentItem());
        assertEquals(room.getColor(R.color.color_848C9B), ((TextView) tabs.getTabAt(0).getCustomView()).getCurrentTextColor());
        RecyclerView packages = packages(sheet);
        View button = page.findViewById(R.id.cl_confirm);
        assertEquals(3, packages.getChildCount());
        assertOnScreen(packages, page);
        assertOnScreen(button, page);
        // the selected tab's title (20sp bold) has room for one line: about 0.6 of its size a letter
        TextView title = (TextView) tabs.getTabAt(1).getCustomView();
        View tab = (View) title.getParent();
        assertTrue(tab.getWidth() - tab.getPaddingLeft() - tab.getPaddingRight() >= 0.6f * title.getTextSize() * title.length());
        assertTrue(StandInLogin.onScreen(button).top >= StandInLogin.onScreen(packages).bottom);

        // 5000 beans are more than the user has: the page says so instead of exchanging
        packages.getChildAt(2).performClick();
        button.performClick();
        assertEquals("Beans insufficient balance", ShadowToast.getTextOfLatestToast());

        // the chosen package (1000 beans for 110 coins) is selected and looks it: its numbers take the accent colour
        packages.getChildAt(1).performClick();
        assertTrue(packages.getChildAt(1).isSelected());
        assertFalse(packages.getChildAt(2).isSelected());
        assertNotEquals(((TextView) packages.getChildAt(2).findViewById(R.id.tv_cion)).getCurrentTextColor(),
                ((TextView) packages.getChildAt(1).findViewById(R.id.tv_cion)).getCurrentTextColor());
        button.performClick();
        StandInLogin.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin) != null);
        assertEquals("Exchange successful You got 110 coins Confirm", StandInLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).trim());
    }

    @Test
    public void aSecondTapWhileTheExchangeIsUnderwayExchangesNothingMore() throws Exception {
        // a VIP earns 2000 beans, enough for two packages of 1000
        RegisterBean earner = StandInLogin.login("vip-low-coins-device");
        StandInLogin.sendGift(StandInLogin.login("vip-device"), earner, "g104");
        SocketRoom.login("vip-low-coins-device");
        LiveRoomActivity room = SocketRoom.enter("3001");
        BuyAndExchangePopView sheet = new BuyAndExchangePopView(room);
        sheet.show(room.getSupportFragmentManager(), null);
        StandInLogin.waitFor(() -> sheet.getView() != null && exchange(sheet) != null && packages(sheet).getChildCount() == 3
                && "2000".contentEquals(((TextView) exchange(sheet).getView().findViewById(R.id.tv_dou)).getText()));

        packages(sheet).getChildAt(1).performClick();
        View button = exchange(sheet).getView().findViewById(R.id.cl_confirm);
        button.performClick();
        button.performClick();
        SocketRoom.waitFor(() -> false);
        assertEquals(1000, UserInfoUtils2.getUserInfo().walletInfobean);
    }

    /** The view is shown with a size and lies within its page, which fills the sheet's pager. */
    private static void assertOnScreen(View view, ViewGroup page) {
        assertTrue(view.isShown());
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        assertFalse(bounds.isEmpty());
        page.offsetDescendantRectToMyCoords(view, bounds);
        assertTrue(bounds + " lies outside the page", new Rect(0, 0, page.getWidth(), page.getHeight()).contains(bounds));
    }

    private static View exchangeLine(RecyclerView chat) {
        for (int i = 0; i < chat.getChildCount(); i++) {
            View line = chat.getChildAt(i).findViewById(R.id.ll_goExchange);
            if (line != null) {
                return line;
            }
        }
        return null;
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
