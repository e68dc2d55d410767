package com.belrivex.tami.tami.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.RoomListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui2.R;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import standin.server.StandInLogin;
import standin.server.StandInServers;

/**
 * The start behind the splash (under the host the splash's parallel-app check closes it): the login
 * screen, quick login against the backend stand-in, and home with a tab shown, whose talking guide hands
 * over to the room list, whose rediscover offers VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void quickLoginOpensHomeWithATab() throws Exception {
        // the backend hides home's anchors tab from this user: home shows the talking guide instead
        System.setProperty("standin.server.showRobotMsg", "false");
        // frames wait for the clock, so home's endless badge animation does not hold the looper
        ShadowChoreographer.setPaused(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // quick login waits for the country the login screen asks the backend for
        StandInLogin.waitFor(() -> !TextUtils.isEmpty(RuntimeState.countryCode));
        login.findViewById(R.id.tv_quick_login).performClick();
        runUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);

        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserInfoUtils2.hasUserId(RuntimeEnvironment.getApplication()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        runUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        // the talking guide searches, matches and hands over to the room list, whose card shows the camera
        home.findViewById(R.id.tv_continue).performClick();
        runUntil(() -> roomList(home) != null);
        assertTrue(roomList(home).mCardView.getChildAt(0) instanceof SurfaceView);
        // no room to swipe yet: the discover panel's rediscover, shown, offers VIP to the new user
        View rediscover = roomList(home).requireView().findViewById(R.id.tv_rediscover);
        assertTrue(inWindow(rediscover));
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
        }
        rediscover.performClick();
        assertTrue(Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("VipActivity"));
    }

    /** Shown whole inside the window. */
    private static boolean inWindow(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    private static RoomListFragment roomList(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomListFragment && f.isVisible()) {
                return (RoomListFragment) f;
            }
        }
        return null;
    }

    /** The login chain and home post some steps for later: lets the clock run while replies arrive (up to 20 s of clock). */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
