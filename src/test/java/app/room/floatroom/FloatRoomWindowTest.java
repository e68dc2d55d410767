package app.room.floatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.belrivex.tami.tami.home.HomeActivity;
import com.obnotro.app.room.room.HayaRoomExitDialog;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.ui2.R;

/**
 * Minimising a room: "keep" on the room's exit sheet leaves the room running and home shows the
 * floating room for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatRoomWindowTest {

    @Test
    public void keepingTheRoomFloatsItOnHome() throws Exception {
        SocketRoom.login("float-room-device");
        ShadowChoreographer.setPaused(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveRoomActivity room = SocketRoom.enter(home, "3001");

        room.findViewById(R.id.iv_room_close).performClick();
        SocketRoom.waitFor(() -> room.commonRoomFragment.getChildFragmentManager().findFragmentByTag("HayaRoomExitDialog") != null);
        HayaRoomExitDialog sheet = (HayaRoomExitDialog) room.commonRoomFragment.getChildFragmentManager().findFragmentByTag("HayaRoomExitDialog");
        sheet.getView().findViewById(R.id.keep).performClick();

        assertTrue(room.isFinishing());
        FloatRoomWindow floating = HomeActivity.getMiniRoomDialog(home);
        SocketRoom.waitFor(() -> floating.getView().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, floating.getView().getVisibility());
        assertEquals("3001", RoomManager.getInstance().getCurrentRoomId());

        // a tap on the float goes back into the room (a tap within 500 ms of "keep" is dropped as a double tap)
        Thread.sleep(600);
        View badge = floating.getView();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what home started before (its own screens)
        }
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNotNull(SocketRoom.open(home, "3001"));
    }
}
