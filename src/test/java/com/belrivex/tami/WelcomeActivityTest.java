package com.belrivex.tami;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The splash's gate. Robolectric keeps the app's data under a temp folder, not under
 * /data/user/0 or /data/data as an ordinary install does, which is what a parallel-space copy
 * looks like: the parallel-app check closes the splash before the login gate, with no stored
 * user as well, and nothing else is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void parallelInstallClosesSplashBeforeLoginGate() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
