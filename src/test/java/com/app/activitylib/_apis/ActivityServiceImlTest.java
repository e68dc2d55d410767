package com.app.activitylib._apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;


import com.app.activitylib.AppActivityManagerTest;
import com.app.activitylib.game.IGameManager;
import com.belrivex.service.activity.IActivityService;
import com.obnotro.app.room.home.MessageActivity;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.service.ServiceLocator;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The room's activity menu of a member: the games the activity service loaded at the start (as
 * home does) are listed, the host entries are not; the message entry, which the room handles,
 * opens the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityServiceImlTest {

    @Test
    public void memberMenuListsTheGamesAndOpensMessages() throws Exception {
        LiveRoomActivity room = AppActivityManagerTest.enterRoom("activity-menu-device", "3001");
        // the game list home loads once logged in
        IActivityService service = ServiceLocator.getService(IActivityService.class);
        assertTrue(service instanceof ActivityServiceIml);
        service.initGameInfo();
        StandInLogin.waitFor(() -> !IGameManager.Companion.getInstance().getGameInfoBeanList().isEmpty());

        room.findViewById(R.id.ll_activity).performClick();
        assertNotNull(AppActivityManagerTest.entry(R.id.activity_list_rv_game, room.getString(R.string.lucky_coins_title)));
        assertNotNull(AppActivityManagerTest.entry(R.id.activity_list_rv_game, "Ludo"));
        assertNull("a member got the host's music entry", AppActivityManagerTest.entry(R.id.activity_list_rv, room.getString(R.string.music_title)));
        View messages = AppActivityManagerTest.entry(R.id.activity_list_rv, room.getString(R.string.str_message));
        messages.performClick();

        assertEquals(MessageActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
