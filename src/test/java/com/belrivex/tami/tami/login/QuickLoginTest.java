package com.belrivex.tami.tami.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.belrivex.tami.tami.home.RoomListFragment;
import com.quvideo.auth.core.AuthActivity;

import io.agora.openlive.activities.LiveActivity;

import org.junit.Before;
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

import app.common.SpUtils;
import app.ui2.R;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import standin.server.StandInLogin;
import standin.server.StandInServers;

/**
 * The start behind the splash (under the host the splash's parallel-app check closes it): the login
 * screen, quick login against the backend stand-in, and home with a tab shown, whose talking guide hands
 * over to the room list: the anchors' cards, where liking the top one starts her call, and once the cards
 * are gone the rediscover, which offers VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Before
    public void letThePreviousTestsTapAge() throws InterruptedException {
        // all taps share one wall-clock debounce (ClickUtils): a first tap within 500 ms of the
        // previous test's last one would be dropped
        Thread.sleep(600);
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
        runUntil(() -> roomList(home) != null && roomList(home).recyclerView.getChildCount() > 0);
        RoomListFragment rooms = roomList(home);
        assertTrue(rooms.mCardView.getChildAt(0) instanceof SurfaceView);
        // the backend's anchors arrive as a stack of cards: on top the first one's, with her name
        TextView name = topCard(rooms).findViewById(R.id.tv_name);
        runUntil(() -> inWindow(name));
        assertEquals("Layla 25", name.getText().toString());
        assertTrue(inWindow(name));
        // past the tip her card runs, offering the new user VIP; she likes her: the card goes right, her call starts
        home.findViewById(R.id.tv_got_it).performClick();
        runUntil(() -> topCard(rooms).findViewById(R.id.tv_vip).isShown());
        assertTrue(inWindow(topCard(rooms).findViewById(R.id.tv_vip)));
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
        }
        topCard(rooms).findViewById(R.id.viewheart).performClick();
        runUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LiveActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, rooms.mRoomBeanList.size());
        // the other cards swiped away (as their countdowns do), the discover panel's rediscover offers VIP
        for (int left = 2; left >= 0; left--) {
            int cards = left;
            rooms.toLeft();
            runUntil(() -> rooms.mRoomBeanList.size() == cards);
        }
        View rediscover = rooms.requireView().findViewById(R.id.tv_rediscover);
        runUntil(() -> inWindow(rediscover));
        assertTrue(inWindow(rediscover));
        rediscover.performClick();
        assertTrue(Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("VipActivity"));
    }

    /** Left for the messages tab as the guide's search ends, home stays on that tab. */
    @Test
    public void leavingTheGuideAsItsSearchEndsKeepsTheTabChosen() throws Exception {
        System.setProperty("standin.server.showRobotMsg", "false");
        HomeActivity home = HomeScreen.open("guide-leaving-device");
        home.findViewById(R.id.tv_continue).performClick();
        runUntil(() -> !home.guideTalkingFragment.valueAnimator.isRunning());
        HomeScreen.tap(home, R.id.cl_tab_3);
        for (int i = 0; i < 5; i++) {
            HomeScreen.idle();
        }
        assertTrue(home.msgTabFragment.isVisible());
    }

    @Test
    public void quickLoginAfterACancelledFacebookSignInLogsTheDeviceIn() throws Exception {
        ShadowChoreographer.setPaused(true);
        SpUtils.putString(RuntimeEnvironment.getApplication(), "device_id", "vip-device");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandInLogin.waitFor(() -> !TextUtils.isEmpty(RuntimeState.countryCode));
        // the Facebook sign-in is cancelled on its screen
        login.findViewById(R.id.iv_login_facebook).performClick();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).create().get();
        Intent facebookLogin = Shadows.shadowOf(auth).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(auth).getNextStartedActivity();
        Shadows.shadowOf(auth).receiveResult(facebookLogin, Activity.RESULT_CANCELED, new Intent());
        // a second tap within half a second is dropped
        Thread.sleep(600);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        login.findViewById(R.id.tv_quick_login).performClick();
        runUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Rita", UserInfoUtils2.getNickname());
    }

    /** Shown whole inside the window. */
    private static boolean inWindow(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    private static View topCard(RoomListFragment rooms) {
        return rooms.recyclerView.getChildAt(rooms.recyclerView.getChildCount() - 1);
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
