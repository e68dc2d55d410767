package com.app.activitylib.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.game.IGameManager;
import com.belrivex.service.activity.IActivityService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.room.service.RoomConnectionManager;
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
        StandInLogin.login("lucky-coins-device");
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RoomConnectionManager.getInstance().initAgora();
        // as home does once logged in
        ServiceLocator.getService(IActivityService.class).initGameInfo();
        StandInLogin.waitFor(() -> !IGameManager.Companion.getInstance().getGameInfoBeanList().isEmpty());
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomManager.getInstance().enterRoomById(home, "3001", 0);
        Intent[] started = new Intent[1];
        StandInLogin.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, started[0]).setup().get();
        StandInLogin.waitFor(() -> room.findViewById(R.id.ll_activity) != null
                && room.findViewById(R.id.ll_activity).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.ll_activity).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView games = menu.getContentView().findViewById(R.id.activity_list_rv_game);
        games.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        games.layout(0, 0, 1080, games.getMeasuredHeight());
        for (int i = 0; i < games.getChildCount(); i++) {
            TextView name = games.getChildAt(i).findViewById(R.id.activity_list_item_tv);
            if (room.getString(R.string.lucky_coins_title).contentEquals(name.getText())) {
                games.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(room).getNextStartedActivity();
        assertNotNull("lucky coins did not open", next);
        LuckyCoinsActivity send = Robolectric.buildActivity(LuckyCoinsActivity.class, next).setup().get();

        ((EditText) send.findViewById(R.id.et_coins)).setText("5");
        send.findViewById(R.id.tv_coins_send).performClick();
        StandInLogin.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyCoinsDialog);
        assertTrue(send.isFinishing());

        Dialog redPacket = ShadowDialog.getLatestDialog();
        assertTrue(redPacket instanceof LuckyCoinsDialog);
        redPacket.findViewById(R.id.lucky_coins_red_click).performClick();
        StandInLogin.waitFor(() -> !redPacket.isShowing());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        assertEquals(room.getString(R.string.lucky_coins_number, "20"), shadowOf(result).getMessage().toString());
    }
}
