/*
 * Checks that the owner's invite sheet ends its member list's loading as failed when the backend
 * refuses the second page of members. The owner enters room 3001 through SeatTest's helpers, taps
 * seat 4 and picks the menu item tagged 2003, and InviteSeatTest's sheet and invitable helpers
 * then find the member list. The refusal is set up before the tap, so the first page still fills
 * the list, and failedFooter reads the list's last child to see the footer's failed state.
 */
package com.obnotro.app.room.room.seat;

import static com.obnotro.app.room.room.seat.InviteSeatTest.invitable;
import static com.obnotro.app.room.room.seat.InviteSeatTest.sheet;
import static com.obnotro.app.room.room.seat.SeatTest.choose;
import static com.obnotro.app.room.room.seat.SeatTest.ownerRoom;
import static com.obnotro.app.room.room.seat.SeatTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.CommonRoomFragment;
import com.obnotro.app.room.room.member.InviteInRoomMemberFragement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.room.api2.RoomService2;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The owner's invite sheet pages through the members in the room: a next page the backend refuses
 * ends the list's loading as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteMembersPageTest {

    @After
    public void close() {
        // Runs after each test, so the next test does not find this test's room and sockets still
        // open.
        SocketRoom.close();
    }

    @Test
    public void aNextPageOfMembersThatFailsShowsItsFailedFooter() throws Exception {
        CommonRoomFragment room = ownerRoom();
        // the backend refuses the members' second page
        Field api = RoomService2.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
        // The returned one-element array is a flag that the test reads to learn that the refusal
        // has happened.
        boolean[] refused = StandInLogin.refuseSecondPage("queryRoomMemberList");
        tap(room, 4);
        choose(2003);
        SocketRoom.waitFor(() -> invitable(room) != null && !invitable(room).getData().isEmpty());
        RecyclerView list = null;
        // Looks through the sheet's tabs for the member tab and takes its list.
        for (Fragment tab : sheet(room).getChildFragmentManager().getFragments()) {
            if (tab instanceof InviteInRoomMemberFragement) {
                list = tab.getView().findViewById(R.id.recyclerView_pop_invite);
            }
        }
        // The lambda below needs an effectively final variable, and list is reassigned in the
        // loop.
        RecyclerView shown = list;

        // Waits for both the refusal and the footer, so a footer seen before the second page was
        // asked for does not count.
        SocketRoom.waitFor(() -> refused[0] && failedFooter(shown) != null);
        assertTrue(refused[0]);
        assertNotNull("the footer stays loading", failedFooter(shown));
        assertFalse(invitable(room).isLoading());
    }

    /** The load-more footer's failed view, once it shows. */
    private static View failedFooter(RecyclerView list) {
        // The footer is the last child the list lays out; an empty list gives null here.
        View last = list.getChildCount() == 0 ? null : list.getChildAt(list.getChildCount() - 1);
        View failed = last == null ? null : last.findViewById(R.id.load_more_load_fail_view);
        // Returns the failed view only while it is visible, so a footer that is still loading
        // gives null.
        return failed != null && failed.getVisibility() == View.VISIBLE ? failed : null;
    }
}
