/*
 * Walks a new user from the home screen to an anchor's profile and into her chat, then taps the
 * picture button and checks the VIP offer dialog. It checks the dialog's question and button
 * labels, that all three views lie fully inside its window, that the yes button starts the VIP
 * screen, and the gift button's offer text. Each screen is built by Robolectric from the intent
 * the screen before it started. Choreographer frames are paused, and the test waits with runUntil
 * and runFor between steps.
 */
package app.rong.imkit.rongim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInLogin.runFor;
import static standin.server.StandInLogin.runUntil;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.mine.PersonalActivity;
import com.belrivex.tami.tami.vip.USVipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;


import app.tami.ui.ActionDialog;
import app.ui2.R;
import app.user.RuntimeState;
import standin.server.StandInLogin;
import standin.server.StandInServers;

/** The chat's VIP offer, as a user who is not a VIP meets it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipOfferTest {

    /**
     * Runs once for the class, before any test.
     */
    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    /**
     * A new user opens an anchor's chat from her profile and taps the picture button: the VIP offer
     * shows its question and both buttons on screen, and Get VIP opens the VIP screen.
     */
    @Test
    public void pictureButtonOffersVip() throws Exception {
        // Pausing the choreographer keeps frame callbacks from running on their own.
        ShadowChoreographer.setPaused(true);
        StandInLogin.login("vip-offer-device");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runUntil(RuntimeState::isMediaOverlayShown);
        ActivityMgr.startPersonal(home, "a1001", false, "3", "Popular");
        // Builds the profile from the intent that home has just started.
        PersonalActivity profile = Robolectric.buildActivity(PersonalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        // Waits until the profile shows the anchor's name, a sign its data has loaded.
        runUntil(() -> "Layla".contentEquals(name.getText()));
        profile.findViewById(R.id.iv_message).performClick();
        FragmentActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();

        chat.findViewById(R.id.rc_plugin_toggle).performClick();
        ActionDialog offer = (ActionDialog) ShadowDialog.getLatestDialog();
        // Gives the dialog 600 ms before its views are measured.
        runFor(600);
        View window = offer.getWindow().getDecorView();
        assertEquals(chat.getString(R.string.daldelor_immediately), offer.descView.getText().toString());
        // Each view must be shown, non-empty and fully inside the decor view; on this 360x640 dp
        // xhdpi screen that is at most 720x1280 px, so a button 200 px wide at x 500 passes with
        // its right edge at 700.
        for (TextView view : new TextView[]{offer.descView, offer.startButton, offer.endButton}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The message records text, size and position, to show which view fell outside.
            assertTrue(view.getText() + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1],
                    view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                            && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        }
        assertEquals(chat.getString(R.string.rc_yes), offer.startButton.getText().toString());
        assertEquals(chat.getString(R.string.daldelor_no), offer.endButton.getText().toString());

        // The yes button must start the VIP screen from the chat.
        offer.startButton.performClick();
        assertEquals(USVipActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // the gift button's offer says what its Get VIP leads to
        runUntil(() -> chat.findViewById(R.id.iv_gift).isShown());
        chat.findViewById(R.id.iv_gift).performClick();
        // The latest dialog is now the gift button's offer, whose question names sending gifts.
        assertEquals("Become a VIP to send gifts", ((ActionDialog) ShadowDialog.getLatestDialog()).descView.getText().toString());
    }
}
