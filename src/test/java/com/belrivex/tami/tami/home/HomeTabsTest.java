package com.belrivex.tami.tami.home;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.belrivex.tami.tami.home.follow.MsgTabFragment;
import com.belrivex.tami.tami.mine.MineFragment;
import com.obnotro.app.room.home.Room_RoomSquareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui2.R;

/**
 * Home's tab bar: each tab the user taps shows its page in the fragment container and hides the
 * page shown before.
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
