package io.agora.openlive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belrivex.service.agora.IArgoraService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import app.service.ServiceLocator;
import io.agora.openlive.activities.LiveActivity;
import standin.server.StandInLogin;

/**
 * Placing a call from a profile: the backend's check passes for a user with coins, and the call
 * screen opens for the anchor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IArgoraServiceImpTest {

    @Test
    public void callWithCoinsOpensCallScreen() throws Exception {
        StandInLogin.login("call-device");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // 100200 is the display id of the stand-in's first anchor
        ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(activity, "100200", "FromMySelfCall", null);

        // Polls for up to about 5 s (250 rounds of 20 ms), because the reply reaches the app only
        // through the main looper, which Robolectric runs only when it is idled.
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100200", next.getStringExtra("ohterVsId"));
        assertEquals("FromMySelfCall", next.getStringExtra("from"));
    }
}
