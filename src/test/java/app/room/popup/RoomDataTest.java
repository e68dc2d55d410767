/*
 * Signs a room owner in, loads the app config, enters room 3001, opens the manager popup and taps
 * its room-data entry. It then checks that a web page opens on the configured room-data address,
 * with the room id as its first query parameter.
 */
package app.room.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.tami.CommonWebPage;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigManager;
import app.service.ServiceLocator;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The room owner opens the room's data page from the manager menu of the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomDataTest {

    @Test
    public void theOwnerOpensTheRoomsDataPage() throws Exception {
        SocketRoom.login("room-owner-device");
        // what the start does for a signed-in user (WelcomeActivity): load the app's config
        ServiceLocator.getService(TamiService.class).query4ServerMock();
        // Entering before the config holds uri_room_data would leave the expected URL prefix as
        // just the query.
        StandInLogin.waitFor(() -> !ConfigManager.getConfigValue("uri_room_data").isEmpty());
        LiveRoomActivity room = SocketRoom.enter("3001");

        Thread.sleep(600);
        room.findViewById(R.id.iv_room_manager).performClick();
        // The manager menu is a PopupWindow, found as the latest one the application shadow
        // recorded rather than among the activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no manager menu", menu);
        menu.getContentView().findViewById(R.id.tv_room_data).performClick();

        Intent page = shadowOf(room).getNextStartedActivity();
        assertNotNull("room data opened nothing", page);
        assertEquals(CommonWebPage.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("webview_url");
        // For a uri_room_data of U the URL must begin U?roomId=3001&, so the room id comes first
        // and more parameters follow.
        assertTrue(url, url.startsWith(ConfigManager.getConfigValue("uri_room_data") + "?roomId=3001&"));
    }
}
