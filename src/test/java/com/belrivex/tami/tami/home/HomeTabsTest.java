package com.belrivex.tami.tami.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.game.view.RoomGameTempView;

import com.belrivex.tami.tami.home.follow.MsgTabFragment;
import com.belrivex.tami.tami.mine.MineFragment;
import com.obnotro.app.room.home.Room_RoomSquareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui2.R;

/**
 * Home's tab bar: each tab the user taps shows its page in the fragment container and hides the
 * page shown before; the room tab's game page lists the backend's games.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void tabsShowTheirPages() throws Exception {
        HomeActivity home = HomeScreen.open("home-tabs-device");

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
    public void theGamePageListsTheGamesAndAVipPlaysOne() throws Exception {
        HomeActivity home = HomeScreen.open("vip-device");
        HomeScreen.tap(home, R.id.cl_tab_room);
        shown(home).getView().findViewById(R.id.home_main_game).performClick();
        GameVipActivity games = HomeScreen.next(GameVipActivity.class);
        RecyclerView list = games.findViewById(R.id.recyclerView_games);
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_game_pic).performClick();
        HomeScreen.idle();
        ViewGroup content = games.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof RoomGameTempView);
    }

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
