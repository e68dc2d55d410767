/*
 * Checks that NewAnchorTargetFragment and WeekTargetFragment rebuild their pages after
 * controller.recreate(), which destroys and re-creates the host activity as a rotation does. Each
 * test adds a fragment under the tag "targets" with a JSON target list and idles the main looper
 * so posted work runs. It then recreates, idles again and reads the views of the fragment found by
 * that tag in the new activity.
 */
package com.obnotro.app.room.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui2.R;
import standin.server.StandInLogin;

/** The target sheet's pages (a new anchor's targets, the week's targets) show their cards again after the screen turns. */
@RunWith(RobolectricTestRunner.class)
public class NewAnchorTargetFragmentTest {

    @Test
    public void theTargetsComeBackAfterARotation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // restTimeMills 90500 is 1 min 30.5 s, so a countdown shown as minutes then seconds begins
        // with "Ends in 01:".
        String json = "[{\"type\":4,\"restTimeMills\":90500,\"cards\":[{\"state\":1}]}]";
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewAnchorTargetFragment(json), "targets").commitNow();
        // idle() runs only tasks that are already due and does not move the clock, so the
        // countdown text stays fixed between the two reads.
        shadowOf(Looper.getMainLooper()).idle();
        String countdown = countdown(controller.get());
        assertTrue(countdown, countdown.startsWith("Ends in 01:"));

        FragmentActivity turned = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The text after recreation must equal the one before, so the rebuilt fragment shows the
        // same remaining time.
        assertEquals(countdown, countdown(turned));
        View targets = turned.getSupportFragmentManager().findFragmentByTag("targets").getView();
        // With type 4 data, the live target section is expected to be visible and the fans section
        // gone.
        assertEquals(View.VISIBLE, targets.findViewById(R.id.live_target).getVisibility());
        assertEquals(View.GONE, targets.findViewById(R.id.fans_target).getVisibility());
    }

    @Test
    public void theWeekTargetsComeBackAfterARotation() throws Exception {
        StandInLogin.login("week-target-device");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // With type 0 data, the room target section is expected to be visible and the fans section
        // gone after recreation.
        String json = "[{\"type\":0,\"cards\":[{\"state\":1}]}]";
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WeekTargetFragment(json), "targets").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        FragmentActivity turned = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        View targets = turned.getSupportFragmentManager().findFragmentByTag("targets").getView();
        assertEquals(View.VISIBLE, targets.findViewById(R.id.ll_room_target).getVisibility());
        assertEquals(View.GONE, targets.findViewById(R.id.ll_fans_target).getVisibility());
    }

    private static String countdown(FragmentActivity host) {
        // Looks the fragment up by tag in the given host, so it reads from whichever activity
        // instance is passed, before or after recreation.
        View targets = host.getSupportFragmentManager().findFragmentByTag("targets").getView();
        return ((TextView) targets.findViewById(R.id.tv_countdown_time)).getText().toString();
    }
}
