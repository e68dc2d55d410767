package com.belrivex.tami.tami.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.belrivex.tami.tami.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.ui2.R;
import app.user.UserInfoUtils2;
import standin.server.StandInLogin;

/**
 * Leaving the account from the mine tab: deleting it in the settings (confirmed once the dialog's
 * countdown has run) and switching the account both end on the login screen, where nothing of home runs
 * on. About tells the version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void deleteAccountAfterCountdownOpensLogin() throws Exception {
        ShadowChoreographer.setPaused(true);
        StandInLogin.login("delete-account-device");
        ActivityController<HomeActivity> started = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = started.get();
        HomeScreen.idle();
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.rl_setting);
        SettingActivity settings = HomeScreen.next(SettingActivity.class);
        HomeScreen.tap(settings, R.id.rl_deleteaccount);
        DeleteAccountActivity delete = HomeScreen.next(DeleteAccountActivity.class);
        delete.findViewById(R.id.tv_confirm).performClick();
        // the countdown's ticks land a little late, as on a device
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);

        // a tap before the countdown ends does nothing
        dialog.findViewById(R.id.tv_confirm).performClick();
        HomeScreen.idle();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        for (int i = 0; i < 10; i++) {
            HomeScreen.idle();
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        HomeScreen.idle();
        HomeScreen.next(LoginActivity.class);
        assertFalse(UserInfoUtils2.hasUserId(RuntimeEnvironment.getApplication()));

        // the login screen clears the task, which ends home; home's room prompt, due a minute after
        // its start, does not run on the login screen with no user
        started.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void deleteConfirmOpensWhenTheCountdownEndsOnTime() throws Exception {
        ShadowChoreographer.setPaused(true);
        StandInLogin.login("delete-on-time-device");
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        delete.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // every tick on time: the last one comes with a whole second left
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(delete.getString(R.string.str_confirm), ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void switchAccountOpensLogin() throws Exception {
        HomeActivity home = HomeScreen.open("switch-account-device");
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.rl_secret);

        HomeScreen.next(LoginActivity.class);
        assertFalse(UserInfoUtils2.hasUserId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        HomeActivity home = HomeScreen.open("about-device");
        HomeScreen.tap(home, R.id.cl_tab_4);
        HomeScreen.tap(home, R.id.rl_setting);
        HomeScreen.tap(HomeScreen.next(SettingActivity.class), R.id.rl_about);
        AboutActivity about = HomeScreen.next(AboutActivity.class);

        assertEquals("Current Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
