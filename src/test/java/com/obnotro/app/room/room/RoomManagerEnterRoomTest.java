package com.obnotro.app.room.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.room.service.RoomConnectionManager;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * Entering a room the way the room square does: RoomManager asks the backend stand-in to open the
 * room, then starts the room screen, which shows the room's title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomManagerEnterRoomTest {

    @Test
    public void enteringARoomOpensTheRoomScreenWithItsTitle() throws Exception {
        StandInLogin.login("room-enter-device");
        // what the start does first (AppInitializer) and for rooms once the config is loaded
        // (ServiceManager.initAgora)
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RoomConnectionManager.getInstance().initAgora();
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RoomManager.getInstance().enterRoomById(home, "3001", 0);

        Intent[] started = new Intent[1];
        StandInLogin.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertNotNull("the room screen was not started", started[0]);
        assertEquals(LiveRoomActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("3001", RoomManager.getInstance().getCurrentRoomId());

        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, started[0]).setup().get();
        TextView title = room.findViewById(R.id.tv_room_name);
        StandInLogin.waitFor(() -> title != null && "Evening Lounge".contentEquals(title.getText()));
        assertEquals("Evening Lounge", title.getText().toString());
    }
}
