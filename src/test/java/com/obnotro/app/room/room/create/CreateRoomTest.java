/*
 * Runs the create-room flow from start to finish under Robolectric. A logged-in VIP hosts the mine
 * fragment in a bare activity and taps its room info. The test confirms the offer dialog and
 * checks that the intent started is for CreateRoomActivity. It then builds that screen itself from
 * the intent, types a name and description, and goes live. Finally it opens the room whose id that
 * leaves behind, expecting the typed title and that the user owns the room. Each wait polls for
 * state the previous step produces, so the steps only work in this order.
 */
package com.obnotro.app.room.room.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obnotro.app.room.home.Room_MineRoomFragment;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.R;
import standin.server.StandInLogin;

/**
 * Creating a room from the room square's "mine" tab: a VIP user rich enough and with no room yet is
 * asked to create one, names it on the create screen and ends in the new room as its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomTest {

    @Test
    public void aVipUserWithNoRoomCreatesOneAndEntersIt() throws Exception {
        SocketRoom.login("vip-device");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Room_MineRoomFragment mine = (Room_MineRoomFragment) Room_MineRoomFragment.newInstance();
        // commitNow runs the transaction at once, so the fragment's view exists when the next line
        // looks up room_info_layout.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        mine.getView().findViewById(R.id.room_info_layout).performClick();

        // the backend knows no room of this user: the app offers to create one
        Dialog[] offer = new Dialog[1];
        // The one-element array lets the lambda keep the dialog it found, because a lambda may
        // only capture effectively final locals. The isShowing check means a dialog that is
        // already closed does not count.
        StandInLogin.waitFor(() -> (offer[0] = ShadowDialog.getLatestDialog()) != null && offer[0].isShowing());
        assertNotNull("no create-room offer", offer[0]);
        offer[0].findViewById(R.id.tv_confirm).performClick();
        // Robolectric records started activities instead of launching them, so the test takes the
        // intent here and builds the create screen from it on the next step.
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateRoomActivity.class.getName(), create.getComponent().getClassName());

        CreateRoomActivity screen = Robolectric.buildActivity(CreateRoomActivity.class, create).setup().get();
        ((EditText) screen.findViewById(R.id.et_room_name)).setText("Rita's Room");
        ((EditText) screen.findViewById(R.id.et_room_description)).setText("Songs and chat");
        screen.findViewById(R.id.tv_go_live).performClick();

        // Going live leaves a current room id with RoomManager, and the test then opens the room
        // by that id.
        StandInLogin.waitFor(() -> RoomManager.getInstance().getCurrentRoomId() != null);
        LiveRoomActivity room = SocketRoom.open(screen, RoomManager.getInstance().getCurrentRoomId());
        TextView title = room.findViewById(R.id.tv_room_name);
        // The title is filled in after the room opens, so this polls until it matches.
        // contentEquals compares the CharSequence without needing a String first.
        StandInLogin.waitFor(() -> "Rita's Room".contentEquals(title.getText()));
        assertEquals("Rita's Room", title.getText().toString());
        assertTrue(RoomManager.getInstance().getRoomData().isOwner());
    }
}
