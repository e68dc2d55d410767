package com.belrivex.tami.tami.home;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import standin.server.StandInLogin;

/**
 * For tests: home as the quick login leaves it, taps on its screens, and the screens they open, each
 * created as the system would create it.
 */
public final class HomeScreen {

    private HomeScreen() {
    }

    /** A new device logs in quickly and home opens. */
    public static HomeActivity open(String device) throws Exception {
        // frames wait for the clock, so home's endless badge animation does not hold the looper
        ShadowChoreographer.setPaused(true);
        StandInLogin.login(device);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Taps a view of the activity and lets the replies arrive. */
    public static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The screen of this type that the app started last, created, started and resumed. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent intent = null;
        StringBuilder started = new StringBuilder();
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.append(' ').append(i.getComponent());
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                intent = i;
            }
        }
        assertNotNull(type.getSimpleName() + " was not started; started:" + started, intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the clock run for a second while the backend's replies arrive. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
