package com.app.activitylib._apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.coins.LuckyCoinsActivity;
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
import org.robolectric.annotation.Config;

import app.room.service.RoomConnectionManager;
import app.service.ServiceLocator;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The room's activity menu: the games the activity service loaded at the start (as home does) are
 * listed in the menu the room's activity button opens, and picking lucky coins opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityServiceImlTest {

    @Test
    public void roomMenuListsTheGamesAndOpensLuckyCoins() throws Exception {
        StandInLogin.login("activity-menu-device");
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RoomConnectionManager.getInstance().initAgora();
        IActivityService service = ServiceLocator.getService(IActivityService.class);
        assertTrue(service instanceof ActivityServiceIml);
        service.initGameInfo();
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
        assertNotNull("the activity menu did not open", menu);
        RecyclerView games = menu.getContentView().findViewById(R.id.activity_list_rv_game);
        games.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        games.layout(0, 0, 1080, games.getMeasuredHeight());
        View luckyCoins = null;
        for (int i = 0; i < games.getChildCount(); i++) {
            TextView name = games.getChildAt(i).findViewById(R.id.activity_list_item_tv);
            if (room.getString(R.string.lucky_coins_title).contentEquals(name.getText())) {
                luckyCoins = games.getChildAt(i);
            }
        }
        assertNotNull("lucky coins is not listed", luckyCoins);
        luckyCoins.performClick();

        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(LuckyCoinsActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LuckyCoinsActivity.class, next).setup();
    }
}
