/*
 * Covers the owner's member card in room 3001. The helper guestCard has the guest enter by socket
 * call, logs in as the owner and opens the online list from the member count. It then finds the
 * guest's row by user id, clicks it and returns the MemberPopView shown. One test kicks the guest
 * through the action list and the reason dialog, then polls the backend until the guest is gone.
 * The other opens the more popup, reports the guest through ReportActivity and waits for the
 * screen to finish. guestCard also sets the room field, which the report test reads afterwards.
 */
package com.obnotro.app.room.room.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.user.RegisterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.main.KickOutReasonDialog;
import com.obnotro.app.room.room.micropop.ActionItem;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.room.rank.Online_ContributionDialogFragment;
import com.obnotro.app.room.room.report.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The room owner opens the online members from the member count and taps a member for their card,
 * where they kick the member out of the room or report them.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMembersTest {

    @Test
    public void theOwnerKicksAMemberFromTheirCard() throws Exception {
        RegisterBean guest = StandInLogin.login("members-guest");
        MemberPopView card = guestCard(guest);

        // the owner's card lists what a room manager may do to the member: kick them out
        BaseQuickAdapter<?, ?> actions = (BaseQuickAdapter<?, ?>) ((RecyclerView) card.findViewById(R.id.recyclerView_pop_action)).getAdapter();
        // The first action on the owner's card must carry tag 1004. Position 0 is then clicked
        // through the adapter's own listener with a null view, so no layout pass is needed.
        assertEquals(1004, ((ActionItem) actions.getData().get(0)).getTag());
        actions.getOnItemClickListener().onItemClick(actions, null, 0);
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertTrue(reasons instanceof KickOutReasonDialog);
        BaseQuickAdapter<?, ?> reasonList = (BaseQuickAdapter<?, ?>) ((RecyclerView) reasons.findViewById(R.id.recyclerView)).getAdapter();
        // Chooses the eighth reason, at position 7, the same way through the listener before
        // confirming the kick.
        reasonList.getOnItemClickListener().onItemClick(reasonList, null, 7);
        reasons.findViewById(R.id.tv_sure_kickout).performClick();

        // Each poll asks the backend whether the guest is still in room 3001, so the kick counts
        // only once the server agrees.
        StandInLogin.waitFor(() -> !inRoom(guest));
        assertFalse(inRoom(guest));
    }

    @Test
    public void theOwnerReportsAMemberFromTheirCard() throws Exception {
        RegisterBean guest = StandInLogin.login("report-guest");
        MemberPopView card = guestCard(guest);

        // a tap within half a second of the last one is dropped as a double tap
        Thread.sleep(600);
        card.findViewById(R.id.iv_more).performClick();
        // The popup comes from the application shadow, which records the last PopupWindow shown.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Thread.sleep(600);
        more.getContentView().findViewById(R.id.tv_report).performClick();
        // The room field set by guestCard is the activity that started the report screen, so its
        // shadow holds the intent.
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), started.getComponent().getClassName());
        // The report screen is built from that intent, so it gets whatever extras the card put on
        // it.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
        report.findViewById(R.id.ctv_3).performClick();
        report.contentEditText.setText("spam in the room");
        report.findViewById(R.id.tv_submit).performClick();

        // Finishing marks the submission as done, and after that the toast must match the success
        // string resource.
        StandInLogin.waitFor(report::isFinishing);
        assertTrue(report.isFinishing());
        assertEquals(report.getString(R.string.str_report_successfully), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Set by guestCard and read later by the report test, so guestCard must run first.
     */
    private LiveRoomActivity room;

    /** The owner of room 3001 opens the online members from the member count and taps the guest for their card. */
    private MemberPopView guestCard(RegisterBean guest) throws Exception {
        SocketRoom.call(guest.token, "enterRoom", Map.of("roomId", "3001"));
        SocketRoom.login("room-owner-device");
        room = SocketRoom.enter(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "3001");

        // a tap within half a second of the last one is dropped as a double tap
        Thread.sleep(600);
        room.findViewById(R.id.tv_room_member_count).performClick();
        StandInLogin.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("roomRankAndOnLinePop") != null);
        Online_ContributionDialogFragment online = (Online_ContributionDialogFragment) room.getSupportFragmentManager().findFragmentByTag("roomRankAndOnLinePop");
        assertNotNull("no online members", online);
        // Both holders are arrays so the polling lambda can write to them. An index of -1 means
        // the guest is not found yet.
        BaseQuickAdapter<?, ?>[] members = new BaseQuickAdapter[1];
        int[] at = {-1};
        StandInLogin.waitFor(() -> {
            // The list is looked up again on each poll because the fragment's view and adapter may
            // not exist yet; a null at either step simply fails this round.
            RecyclerView list = online.getView() == null ? null : online.getView().findViewById(R.id.recyclerView_pop_invite);
            members[0] = list == null ? null : (BaseQuickAdapter<?, ?>) list.getAdapter();
            // The loop does not stop at a match, so if the guest appears twice the last index
            // wins.
            for (int i = 0; members[0] != null && i < members[0].getData().size(); i++) {
                if (guest.userInfo.userId.equals(((MemberBean) members[0].getData().get(i)).userId)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        assertTrue("the guest is not listed", at[0] >= 0);
        // The row is clicked through the adapter's listener with a null view, like the card
        // actions above.
        members[0].getOnItemClickListener().onItemClick(members[0], null, at[0]);

        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof MemberPopView);
        return (MemberPopView) card;
    }

    /**
     * Wraps any failure of the socket call in an AssertionError, so the check can run inside the
     * wait's lambda. The answer is read from the boolean under "data".
     */
    private static boolean inRoom(RegisterBean user) {
        try {
            return SocketRoom.call(user.token, "queryUserIsInRoom", Map.of("roomId", "3001")).get("data").getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
