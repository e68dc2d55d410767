package com.obnotro.app.room.room.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrivex.tami.common.user.RegisterBean;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.utils.GiftUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.SpUtils;
import app.base.AppContext;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * Joining a room's fans club: a VIP member taps the fans badge of the room screen and becomes a fan
 * by sending the room owner the fans gift; the badge then opens the club's list, headed by the owner, which lists them,
 * also when they come back into the room.
 */
@RunWith(RobolectricTestRunner.class)
public class BecomeFansDialogTest {

    @Test
    public void aVipMemberBecomesAFanBySendingTheFansGiftAndOpensTheClubList() throws Exception {
        RegisterBean fan = SocketRoom.login("vip-device");
        // what home does at its start (HomeActivity.initData): load the gift catalogue, which holds
        // the fans gift
        GiftUtils.fetchGiftMapsByTabs();
        StandInLogin.waitFor(() -> !SpUtils.getString(AppContext.getContext(), "giftMaps0", "").isEmpty());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRoomActivity room = SocketRoom.enter(home, "3001");
        assertFalse(RoomManager.getInstance().getRoomData().getRoomBean().fans);

        // a tap within half a second of the last one is dropped as a double tap
        Thread.sleep(600);
        room.findViewById(R.id.iv_join_fans).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join instanceof BecomeFansDialog);
        join.findViewById(R.id.lin_become_fans).performClick();

        StandInLogin.waitFor(() -> RoomManager.getInstance().getRoomData().getRoomBean().fans);
        assertTrue(RoomManager.getInstance().getRoomData().getRoomBean().fans);
        assertFalse(join.isShowing());

        // a fan's tap on the badge opens the fans club list
        Thread.sleep(600);
        room.findViewById(R.id.iv_join_fans).performClick();
        Dialog club = ShadowDialog.getLatestDialog();
        assertTrue(club instanceof FansListDialog);
        assertTrue(club.isShowing());
        // the list shows the new fan at the club's first place
        TextView name = club.findViewById(R.id.tv_list_name);
        StandInLogin.waitFor(() -> fan.userInfo.nickname.equals(name.getText().toString()));
        assertEquals(fan.userInfo.nickname, name.getText().toString());
        assertEquals("1", ((TextView) club.findViewById(R.id.tv_list_no)).getText().toString());
        // its header shows the room's owner, Layla (a name of five letters or more is cut)
        TextView owner = club.findViewById(R.id.tv_room_owner_name);
        StandInLogin.waitFor(() -> "Layla...".equals(owner.getText().toString()));
        assertEquals("Layla...", owner.getText().toString());
        // the upgrade hint sits under the experience still needed, not over it
        assertTrue(club.findViewById(R.id.tv_upgrade_level).getTop() >= club.findViewById(R.id.tv_my_fans_num).getBottom());

        // back in the room, the fan is a member: the badge opens the club, not the offer to join
        club.dismiss();
        LiveRoomActivity again = SocketRoom.enter(home, "3001");
        assertTrue(RoomManager.getInstance().getRoomData().getRoomBean().fans);
        Thread.sleep(600);
        again.findViewById(R.id.iv_join_fans).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FansListDialog);
    }
}
