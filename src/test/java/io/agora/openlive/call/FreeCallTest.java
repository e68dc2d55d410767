package io.agora.openlive.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.chat.dialog.ChatHeadDialog;
import app.chat.dialog.CountdownDialog;
import app.chat.dialog.HelperDialog;
import app.chat.dialog.PayDialog;
import app.ui2.R;
import io.agora.openlive.activities.LiveActivity;
import com.obnotro.app.room.room.SocketRoom;

/**
 * The free call: an anchor's first call to a user without VIP comes as a free minute. A user with
 * too few coins is asked to help or recharge as the minute runs out, then left at the recharge
 * prompt, whose pay ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeCallTest {

    @Test
    public void theFreeMinuteEndsAtTheRechargePromptAndThePayEndsUnpaid() throws Exception {
        // Omar, 50 coins, no VIP
        LiveActivity live = IncomingCall.ring("free-call-device");
        assertEquals("0", live.getIntent().getStringExtra("lianmaiType"));
        assertNotNull(live.freeLinkHelper);
        SocketRoom.waitFor(() -> live.uiHelper.otherUserInfo != null);

        IncomingCall.answer(live, R.id.iv_free_accpet);
        SocketRoom.waitFor(() -> live.findViewById(R.id.tv_countdowntime).isShown());

        // half the minute gone: the help prompt; 10 s before its end the recharge countdown; at its
        // end the call is left for the recharge prompt
        runFor(31);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelperDialog);
        runFor(20);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CountdownDialog);
        runFor(10);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatHeadDialog);
        // the engine left the channel, so it can join another
        assertEquals(0, live.getRtcEngine().joinChannel("", "next", "", 0));

        ShadowDialog.getLatestDialog().findViewById(R.id.iv_go_charge).performClick();
        runFor(1);
        Dialog products = ShadowDialog.getLatestDialog();
        assertTrue(products instanceof PayDialog);
        products.findViewById(R.id.iv_go_charge).performClick();
        runFor(1);
        Thread.sleep(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        SocketRoom.waitFor(() -> "google service not connect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("google service not connect", ShadowToast.getTextOfLatestToast());
        assertEquals(50, IncomingCall.gold());
    }

    /** Lets the clock run for some seconds, a tenth at a time. */
    private static void runFor(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
