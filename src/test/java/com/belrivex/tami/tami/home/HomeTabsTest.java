/*
 * Checks home's tab bar and the pages behind it, starting each test from HomeScreen.open with its
 * own device name and tapping through HomeScreen so backend replies arrive. shown picks the
 * visible fragment in home's container, and popular picks the Popular list among that page's child
 * fragments. The tests then read those fragments' views, data and adapter directly. Some tests fix
 * the screen size with qualifiers so the rows they inspect are laid out. The failure test runs
 * open's steps by hand, so Popular's second page is refused before home is built.
 */
package com.belrivex.tami.tami.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInLogin.onScreen;

import android.Manifest;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.game.view.RoomGameTempView;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.home.follow.MsgTabFragment;
import com.belrivex.tami.tami.mine.MineFragment;
import com.belrivex.tami.tami.vip.USVipActivity;
import com.obnotro.app.room.home.Room_RoomSquareFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.common.SpUtils;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * Home's tab bar: each tab the user taps shows its page in the fragment container and hides the
 * page shown before; the room tab's game page lists the backend's games.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void tabsShowTheirPages() throws Exception {
        HomeActivity home = HomeScreen.open("home-tabs-device");

        // Each tap is followed by a check of the visible fragment in the container, so the order
        // of taps also checks that each new page replaces the one before it as the shown page.
        HomeScreen.tap(home, R.id.cl_tab_3);
        assertTrue(shown(home) instanceof MsgTabFragment);
        HomeScreen.tap(home, R.id.cl_tab_4);
        assertTrue(shown(home) instanceof MineFragment);
        HomeScreen.tap(home, R.id.cl_tab_2);
        assertTrue(shown(home) instanceof ViewPageFragment);
        HomeScreen.tap(home, R.id.cl_tab_room);
        assertTrue(shown(home) instanceof Room_RoomSquareFragment);
    }

    @Test
    public void theMinePageOffersTheVipServiceBelowLevelThree() throws Exception {
        HomeActivity home = HomeScreen.open("home-tabs-device");
        HomeScreen.tap(home, R.id.cl_tab_4);
        // isShown is true only when the view and all its ancestors are visible and the view is
        // attached to a window.
        assertTrue(shown(home).getView().findViewById(R.id.rl_vip_service).isShown());
    }

    @Test
    public void theGamePageListsTheGamesAndAVipPlaysOne() throws Exception {
        HomeActivity home = HomeScreen.open("vip-device");
        HomeScreen.tap(home, R.id.cl_tab_room);
        shown(home).getView().findViewById(R.id.home_main_game).performClick();
        GameVipActivity games = HomeScreen.next(GameVipActivity.class);
        RecyclerView list = games.findViewById(R.id.recyclerView_games);
        // The count comes from the adapter, not from the laid-out children.
        assertEquals(1, list.getAdapter().getItemCount());

        // findViewHolderForAdapterPosition returns only a row that is laid out, so position 0 must
        // be on screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_game_pic).performClick();
        HomeScreen.idle();
        ViewGroup content = games.findViewById(android.R.id.content);
        // Playing a game adds the game view on top of the activity content, so it must be the
        // content's last child.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof RoomGameTempView);
    }

    /**
     * Popular on a 360x640 screen, where its four cards fit: scrolled to its end, the list lifts the
     * last row's Call buttons clear of the floating Random match button and the card count above it,
     * and a Call there opens the VIP page for a user without VIP.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void popularScrollsItsLastCallsAboveTheRandomMatchButton() throws Exception {
        HomeActivity home = HomeScreen.open("popular-call-device");
        HomeScreen.tap(home, R.id.cl_tab_2);
        Fragment anchors = shown(home);
        AnchorPopularListFragment popular = null;
        for (Fragment f : anchors.getChildFragmentManager().getFragments()) {
            popular = f instanceof AnchorPopularListFragment ? (AnchorPopularListFragment) f : popular;
        }
        // At 360x640 dp and xhdpi the screen is 720 by 1280 px; scrolling by the list's own height
        // reaches its end, which canScrollVertically(1) confirms.
        popular.recyclerView.scrollBy(0, popular.recyclerView.getHeight());
        HomeScreen.idle();
        assertFalse(popular.recyclerView.canScrollVertically(1));

        View call = null;
        // Checks the last two data rows: with 8 items, positions 6 and 7. The loop leaves call on
        // the last one's button, which is clicked below.
        for (int i = popular.mData.size() - 2; i < popular.mData.size(); i++) {
            call = popular.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_call);
            assertTrue(call.isShown());
            // onScreen gives each view's rectangle in screen coordinates; Rect.intersects is false
            // when rectangles only touch at an edge, so a Call button may end exactly where the
            // floating button begins.
            assertFalse(Rect.intersects(onScreen(call), onScreen(anchors.getView().findViewById(R.id.radomParent))));
            assertFalse(Rect.intersects(onScreen(call), onScreen(anchors.getView().findViewById(R.id.constraintLayout_cardnum))));
        }
        call.performClick();
        HomeScreen.idle();
        // A Call from this login must start the VIP page as home's next activity.
        assertEquals(USVipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Popular lists the backend's top anchors in the strip above its cards. */
    @Test
    public void popularShowsTheTopAnchorStrip() throws Exception {
        HomeActivity home = HomeScreen.open("popular-strip-device");
        HomeScreen.tap(home, R.id.cl_tab_2);
        // Only the Popular child is checked: its top strip must be visible and hold at least one
        // anchor.
        for (Fragment f : shown(home).getChildFragmentManager().getFragments()) {
            if (f instanceof AnchorPopularListFragment) {
                assertTrue(((AnchorPopularListFragment) f).recyclerViewTop.isShown());
                assertTrue(((AnchorPopularListFragment) f).recyclerViewTop.getAdapter().getItemCount() > 0);
            }
        }
    }

    /** A log-out clears the saved user check; the next user's home still starts on its first page. */
    @Test
    public void homeStartsForTheNextUserAfterALogOut() throws Exception {
        HomeScreen.open("first-user-device").finish();
        // The first home is finished and the app's shared preferences cleared before the second
        // login; the second home must still put a visible fragment in the container.
        SpUtils.clear(RuntimeEnvironment.getApplication());
        HomeActivity home = HomeScreen.open("next-user-device");
        assertNotNull(shown(home));
    }

    /** With storage and location granted, home writes the user's anchor file into the app's own files. */
    @Test
    public void theAnchorFileIsKeptInTheAppsOwnFiles() throws Exception {
        // Granted before home is built, so the permissions are in place from its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = HomeScreen.open("anchor-file-device");
        // getFilesDir is the app's internal files folder, not external storage.
        assertTrue(new File(home.getFilesDir(), "myanchor.txt").exists());
    }

    /** Closing the profile tip between Popular's cards takes only the tip away; every card stays. */
    @Test
    @Config(qualifiers = "w360dp-h900dp-xhdpi")
    public void closingThePopularProfileTipKeepsTheCards() throws Exception {
        HomeActivity home = HomeScreen.open("popular-tip-device");
        HomeScreen.tap(home, R.id.cl_tab_2);
        AnchorPopularListFragment popular = popular(home);
        // The card count before the tip goes in, so the loop below checks exactly those cards.
        int cards = popular.mData.size();
        TamiRoomBean tip = new TamiRoomBean();
        tip.setItemType(TamiRoomBean.Type_tips);
        // The tip goes in at data index 2, after the second card; notifyDataSetChanged and the
        // idle bind it before the observer is registered.
        popular.mData.add(2, tip);
        popular.adapter.notifyDataSetChanged();
        HomeScreen.idle();
        List<Integer> removed = new ArrayList<>();
        // Registered after the insert, so it records only removals caused by closing the tip, as a
        // start and a count.
        popular.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.addAll(Arrays.asList(positionStart, itemCount));
            }
        });

        // the top anchor strip, when shown, is the list's first row
        int tipPosition = popular.adapter.getHeaderLayoutCount() + 2;
        // Adapter positions add the header count to data indexes: with the strip as one header,
        // data index 2 is position 3, and closing the tip must report one item removed at 3.
        popular.recyclerView.findViewHolderForAdapterPosition(tipPosition).itemView.findViewById(R.id.iv_cancel).performClick();
        HomeScreen.idle();
        assertEquals(Arrays.asList(tipPosition, 1), removed);
        // After the removal, the cards fill the positions from the header count up to the header
        // count plus cards minus 1 again; the 900 dp height keeps them all laid out, so each
        // holder is found, is a normal card and is shown.
        for (int i = 0; i < cards; i++) {
            RecyclerView.ViewHolder card = popular.recyclerView.findViewHolderForAdapterPosition(popular.adapter.getHeaderLayoutCount() + i);
            assertEquals(TamiRoomBean.Type_normal, card.getItemViewType());
            assertTrue(card.itemView.isShown());
        }
    }

    /** A VIP's Popular takes an anchor's new status on that anchor's card alone. */
    @Test
    public void anAnchorsStatusChangeStaysWithHer() throws Exception {
        HomeActivity home = HomeScreen.open("vip-device");
        HomeScreen.tap(home, R.id.cl_tab_2);
        AnchorPopularListFragment popular = popular(home);
        TamiRoomBean first = popular.mData.get(0);
        int second = popular.mData.get(1).status;
        EventBusBaseData offline = new EventBusBaseData();
        // The event names the first card by both userId and id and gives the status as the string
        // "2"; the card's int status must become 2.
        offline.KEY = EventBusBaseData.anchorStatusUpdate;
        offline.map = new HashMap<>();
        offline.map.put("userId", first.userId);
        offline.map.put("id", first.getId());
        offline.map.put("status", "2");
        EventBus.getDefault().post(offline);
        HomeScreen.idle();
        assertEquals(2, first.status);
        // The second card's status, read before the event, must be unchanged.
        assertEquals(second, popular.mData.get(1).status);
    }

    /** A Popular page the backend fails to give stops its spinner and shows the load-more failure. */
    @Test
    @Config(qualifiers = "w360dp-h900dp-xhdpi")
    public void aFailedPopularPageEndsItsLoading() throws Exception {
        // These are HomeScreen.open's steps, run by hand so the refusal is set up after the login
        // and before home is built.
        ShadowChoreographer.setPaused(true);
        StandInLogin.login("popular-more-device");
        // the backend refuses Popular's second page
        boolean[] refused = StandInLogin.refuseSecondPage("getAngleListNew");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeScreen.idle();
        HomeScreen.tap(home, R.id.cl_tab_2);
        AnchorPopularListFragment popular = popular(home);
        // Scrolling down a full height reaches the end of the first page, so the list asks for its
        // next page.
        popular.recyclerView.scrollBy(0, popular.recyclerView.getHeight());
        // refused is a one-element array so the refusal can set it from its callback; waitFor
        // polls until it turns true, and the idle afterwards lets the failure reach the adapter.
        StandInLogin.waitFor(() -> refused[0]);
        HomeScreen.idle();

        assertTrue(refused[0]);
        assertFalse(popular.adapter.isLoading());
        // The load-more footer is the adapter's last item, and its view ids come from the core
        // module's R, not from app.ui2.
        View footer = popular.recyclerView.findViewHolderForAdapterPosition(popular.adapter.getItemCount() - 1).itemView;
        assertTrue(footer.findViewById(app.main.common.core.R.id.load_more_load_fail_view).isShown());
        assertFalse(footer.findViewById(app.main.common.core.R.id.load_more_loading_view).isShown());
    }

    /**
     * Returns the last AnchorPopularListFragment among the shown page's child fragments, or null
     * when there is none.
     */
    private static AnchorPopularListFragment popular(HomeActivity home) {
        AnchorPopularListFragment popular = null;
        for (Fragment f : shown(home).getChildFragmentManager().getFragments()) {
            popular = f instanceof AnchorPopularListFragment ? (AnchorPopularListFragment) f : popular;
        }
        return popular;
    }

    /**
     * Walks home's fragments in the manager's order and keeps the last one that is visible and
     * sits in fragment_container; it returns null when none there is visible.
     */
    private static Fragment shown(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.fragment_container) {
                shown = f;
            }
        }
        return shown;
    }
}
