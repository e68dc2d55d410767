package com.app.activitylib.luckybox.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.activitylib.AppActivityManagerTest;
import com.app.activitylib.game.IGameManager;
import com.app.activitylib.luckybox.weight.LuckyWheelViewGroup;
import com.belrivex.service.activity.IActivityService;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.service.ServiceLocator;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The lucky wheel: the room owner picks it in the room's activity menu, keeps the first chip and
 * starts; the backend opens the game and the wheel shows over the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyViewHelperTest {

    @Test
    public void ownerStartsTheWheelFromTheMenu() throws Exception {
        LiveRoomActivity room = AppActivityManagerTest.enterRoom("room-owner-device", "3001");
        // the game list home loads once logged in
        ServiceLocator.getService(IActivityService.class).initGameInfo();
        StandInLogin.waitFor(() -> !IGameManager.Companion.getInstance().getGameInfoBeanList().isEmpty());
        room.findViewById(R.id.ll_activity).performClick();
        View wheel = AppActivityManagerTest.entry(R.id.activity_list_rv_game, room.getString(R.string.lucky_title));
        assertNotNull("the owner's menu has no wheel", wheel);

        wheel.performClick();
        PopupWindow chips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chips.getContentView().findViewById(R.id.tv_gift_choose_start).performClick();

        ViewGroup content = room.findViewById(android.R.id.content);
        StandInLogin.waitFor(() -> wheelOf(content) != null);
        assertNotNull("the wheel did not show", wheelOf(content));
        assertEquals(View.VISIBLE, wheelOf(content).getVisibility());
    }

    private static View wheelOf(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LuckyWheelViewGroup) {
                return content.getChildAt(i);
            }
        }
        return null;
    }
}
