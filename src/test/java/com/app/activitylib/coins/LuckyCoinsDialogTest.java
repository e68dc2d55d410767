package com.app.activitylib.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.activitylib.AppActivityManagerTest;
import com.app.activitylib.game.IGameManager;
import com.belrivex.service.activity.IActivityService;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.service.ServiceLocator;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * Lucky coins in a room: from the room's activity menu the user sends 100 coins (the first chip)
 * as 5 red packets; the red packet appears in the room, and grabbing one asks the backend and shows
 * the coins won, one fifth of the pot.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyCoinsDialogTest {

    @Test
    public void sendingLuckyCoinsInTheRoomThenGrabbingShowsTheShare() throws Exception {
        LiveRoomActivity room = AppActivityManagerTest.enterRoom("lucky-coins-device", "3001");
        // the game list home loads once logged in
        ServiceLocator.getService(IActivityService.class).initGameInfo();
        StandInLogin.waitFor(() -> !IGameManager.Companion.getInstance().getGameInfoBeanList().isEmpty());
        room.findViewById(R.id.ll_activity).performClick();
        AppActivityManagerTest.entry(R.id.activity_list_rv_game, room.getString(R.string.lucky_coins_title)).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertNotNull("lucky coins did not open", next);
        LuckyCoinsActivity send = Robolectric.buildActivity(LuckyCoinsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the title bar's back and the send button are laid out in the window
        assertTrue(inWindow(send.findViewById(R.id.lucky_coins_back)));
        assertTrue(inWindow(send.findViewById(R.id.tv_coins_send)));

        ((EditText) send.findViewById(R.id.et_coins)).setText("5");
        send.findViewById(R.id.tv_coins_send).performClick();
        StandInLogin.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyCoinsDialog);
        assertTrue(send.isFinishing());

        Dialog redPacket = ShadowDialog.getLatestDialog();
        assertTrue(redPacket instanceof LuckyCoinsDialog);
        // the packet to grab and its close draw
        assertNotNull(((ImageView) redPacket.findViewById(R.id.lucky_coins_red_click)).getDrawable());
        assertNotNull(((ImageView) redPacket.findViewById(R.id.lucky_coins_close)).getDrawable());
        redPacket.findViewById(R.id.lucky_coins_red_click).performClick();
        StandInLogin.waitFor(() -> !redPacket.isShowing());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        assertEquals(room.getString(R.string.lucky_coins_number, "20"), shadowOf(result).getMessage().toString());
    }

    /** Shown whole inside the window. */
    private static boolean inWindow(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }
}
