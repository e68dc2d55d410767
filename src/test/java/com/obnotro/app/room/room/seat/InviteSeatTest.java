/*
 * Tests seat invitations from both sides of room 3001. In the first test the owner taps free seat
 * 4, picks menu item 2003 and clicks the guest in the member list of the invite sheet. The guest,
 * who entered the room through a server call, then accepts by server call, and the owner's screen
 * shows the guest on seat 4. In the second test the owner invites the device's member onto seat 5
 * by server call, and the member accepts through the confirm dialog. The sheet and invitable
 * helpers are shared with InviteMembersPageTest.
 */
package com.obnotro.app.room.room.seat;

import static com.obnotro.app.room.room.seat.SeatTest.choose;
import static com.obnotro.app.room.room.seat.SeatTest.ownerRoom;
import static com.obnotro.app.room.room.seat.SeatTest.seat;
import static com.obnotro.app.room.room.seat.SeatTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.user.RegisterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.main.CommonRoomFragment;
import com.obnotro.app.room.room.member.InviteInRoomMemberFragement;
import com.obnotro.app.room.room.member.InvitePopView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.dialog2.ConfirmDialog;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * Inviting onto a seat in a common room entered from home: the owner picks a member in the room
 * from a free seat's invite sheet, and an invited member is asked and takes the seat.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteSeatTest {

    @After
    public void close() {
        // Runs after each test so the next test does not find this test's room still open.
        SocketRoom.close();
    }

    @Test
    public void theOwnerInvitesAMemberInTheRoomOntoAFreeSeat() throws Exception {
        RegisterBean guest = StandInLogin.login("seat-invite-guest");
        // The guest enters before the owner's screen opens, so the guest is already in the room
        // when the sheet asks for its members.
        SocketRoom.call(guest.token, "enterRoom", Map.of("roomId", "3001"));
        CommonRoomFragment room = ownerRoom();

        tap(room, 4);
        choose(2003);
        // the invite sheet lists the members in the room
        BaseQuickAdapter<?, ?>[] members = new BaseQuickAdapter[1];
        // One-element arrays let the lambda below store its results; -1 means the guest has not
        // been found yet.
        int[] at = {-1};
        SocketRoom.waitFor(() -> {
            members[0] = invitable(room);
            // Scans every row. If the guest were listed twice, the last index would win.
            for (int i = 0; members[0] != null && i < members[0].getData().size(); i++) {
                if (guest.userInfo.userId.equals(((MemberBean) members[0].getData().get(i)).userId)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        assertTrue("the guest is not listed", at[0] >= 0);
        Thread.sleep(600);
        // Calls the sheet's click listener directly with a null view at the guest's index, the way
        // a tap on that row would.
        members[0].getOnItemClickListener().onItemClick(members[0], null, at[0]);

        // the guest was asked onto the seat, and says yes
        SocketRoom.waitFor(() -> {
            // Retries until the server accepts the guest's seat event. A refused call can throw an
            // AssertionError, as SeatTest's lock test shows, so that is caught as well.
            try {
                SocketRoom.call(guest.token, "updateSeatInfo", Map.of("roomId", "3001", "eventType", 2004, "orderNo", 4));
                return true;
            } catch (Exception | AssertionError notYet) {
                return false;
            }
        });
        SocketRoom.waitFor(() -> guest.userInfo.userId.equals(seat(room, 4).userInfo.userId));
        assertEquals(guest.userInfo.userId, seat(room, 4).userInfo.userId);
        // Status 1 is the value a seat holds once it is taken in these tests.
        assertEquals(1, seat(room, 4).status);

        // another free seat's sheet shows its back arrow, which closes it
        tap(room, 6);
        choose(2003);
        // Waits for the view as well, since the back arrow is looked up inside it.
        SocketRoom.waitFor(() -> sheet(room) != null && sheet(room).getView() != null);
        ImageView back = sheet(room).getView().findViewById(R.id.iv_invite_back);
        // A null drawable would mean the arrow has no image.
        assertNotNull(back.getDrawable());
        back.performClick();
        // The sheet counts as closed once it is gone from the activity's fragments.
        SocketRoom.waitFor(() -> sheet(room) == null);
        assertNull("the invite sheet stayed", sheet(room));
    }

    @Test
    public void aMemberTheOwnerInvitesOntoASeatIsAskedAndTakesIt() throws Exception {
        RegisterBean owner = StandInLogin.login("room-owner-device");
        RegisterBean me = SocketRoom.login("seat-invited-device");
        CommonRoomFragment room = SocketRoom.enter("3001").commonRoomFragment;

        // the socket stand-in drops a push made before the member's socket has signed in: the owner asks again
        for (int i = 0; i < 3 && asked() == null; i++) {
            SocketRoom.call(owner.token, "updateSeatInfo", Map.of("roomId", "3001", "eventType", 2003, "orderNo", 5, "targetUserId", me.userInfo.userId));
            SocketRoom.waitFor(() -> asked() != null);
        }
        assertTrue("the member was not asked", asked() != null);
        Thread.sleep(600);
        // The start button of the confirm dialog accepts the invitation.
        asked().findViewById(R.id.dialog_button_start).performClick();

        SocketRoom.waitFor(() -> me.userInfo.userId.equals(seat(room, 5).userInfo.userId));
        assertEquals(me.userInfo.userId, seat(room, 5).userInfo.userId);
        assertEquals(1, seat(room, 5).status);
    }

    /** The invitation to a seat showing, if one is. */
    private static Dialog asked() {
        // The latest dialog may be any dialog; only a ConfirmDialog that is showing counts.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ConfirmDialog && d.isShowing() ? d : null;
    }

    /**
     * Returns the first InvitePopView among the activity's fragments, or null when none is open;
     * the tests use it to wait for the sheet to open and to close.
     */
    static InvitePopView sheet(CommonRoomFragment room) {
        for (Fragment f : room.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof InvitePopView) {
                return (InvitePopView) f;
            }
        }
        return null;
    }

    /** The members in the room the owner's invite sheet lists, once it shows them. */
    static BaseQuickAdapter<?, ?> invitable(CommonRoomFragment room) {
        for (Fragment f : room.getActivity().getSupportFragmentManager().getFragments()) {
            // For a fragment that is not the sheet, the empty list skips the inner loop.
            for (Fragment tab : f instanceof InvitePopView ? f.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                // The member tab counts only once its view exists, because the list is read from
                // that view.
                if (tab instanceof InviteInRoomMemberFragement && tab.getView() != null) {
                    return (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.getView().findViewById(R.id.recyclerView_pop_invite)).getAdapter();
                }
            }
        }
        // Null while no sheet with a member tab view is showing, which the waits treat as not
        // ready.
        return null;
    }
}
