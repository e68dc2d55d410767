package com.obnotro.app.room.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obnotro.app.room.room.main.CommonRoomFragment;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.room.service.RoomConnectionManager;
import app.ui2.R;
import app.user.RuntimeState;
import standin.server.StandInLogin;

/**
 * Entering a room the way the room square does: RoomManager asks the backend stand-in to open the
 * room, then starts the room screen of the room's type, which shows the room's title. In the room,
 * tapping a free seat takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerEnterRoomTest {

    @Test
    public void enteringARoomOpensTheRoomScreenWithItsTitle() throws Exception {
        StandInLogin.login("room-enter-device");
        enterRoom("3001", "Evening Lounge");
    }

    @Test
    public void aCpRoomOpensTheCpRoomScreen() throws Exception {
        StandInLogin.login("room-cp-device");
        assertNotNull(enterRoom("3003", "CP Date").cpRoomFragment);
    }

    @Test
    public void tappingAFreeSeatInTheRoomSeatsTheUser() throws Exception {
        StandInLogin.login("room-seat-device");
        // the room screen binds the room's voice service, which runs in the app's process
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<RoomVoiceService> service = Robolectric.buildService(RoomVoiceService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RoomVoiceService.class), service.get().onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // a room screen left open by another test keeps the room's bind flag set
        RuntimeState.isVideoEnabled = false;
        CommonRoomFragment room = enterRoom("3001", "Evening Lounge").commonRoomFragment;
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // the seats come from the backend: the owner sits on the first
        StandInLogin.waitFor(() -> room.microAdapter.getData().get(0).userInfo != null);
        assertEquals("a1001", room.microAdapter.getData().get(0).userInfo.userId);

        room.onMicroItemClickListener.onItemClick(room.microAdapter, null, 1);

        // the backend seats the signed-in user and the room refreshes its seats
        StandInLogin.waitFor(() -> room.microAdapter.getData().get(1).status == 1);
        assertEquals(1, room.microAdapter.getData().get(1).status);
        assertNotNull(room.microAdapter.getData().get(1).userInfo.userId);
        service.destroy();
    }

    private LiveRoomActivity enterRoom(String roomId, String roomName) throws Exception {
        // what the start does first (AppInitializer) and for rooms once the config is loaded
        // (ServiceManager.initAgora)
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RoomConnectionManager.getInstance().initAgora();
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RoomManager.getInstance().enterRoomById(home, roomId, 0);

        Intent[] started = new Intent[1];
        StandInLogin.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertNotNull("the room screen was not started", started[0]);
        assertEquals(LiveRoomActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(roomId, RoomManager.getInstance().getCurrentRoomId());

        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, started[0]).setup().get();
        TextView title = room.findViewById(R.id.tv_room_name);
        StandInLogin.waitFor(() -> title != null && roomName.contentEquals(title.getText()));
        assertEquals(roomName, title.getText().toString());
        return room;
    }
}
