package com.obnotro.app.room.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.home.HomeActivity;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.After;
import org.junit.Test;
import standin.server.StandInLogin;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.room.dialog.RoomPwdDialog;
import app.ui2.R;

/**
 * Entering and leaving a room: the password a locked room asks for, being kicked out by the owner
 * (the socket tells, the room is left and home says who did it), the room's voice channel kept when
 * the user comes back from another screen, and leaving through the exit sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEnterLeaveTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void aLockedRoomAsksForItsPasswordUntilTheRightOneIsTyped() throws Exception {
        SocketRoom.login("room-pwd-device");
        Activity home = SocketRoom.home(FragmentActivity.class);
        // the room as the room list shows it
        RoomBean locked = new RoomBean();
        locked.roomId = "3005";
        locked.userId = "a1002";
        locked.needPassword = 1;

        RoomManager.getInstance().enterRoomByBean(home, locked);
        type(ShadowDialog.getLatestDialog(), "654321");

        // the backend refuses the wrong password; the room asks again, and enters on confirm
        SocketRoom.waitFor(() -> ShadowToast.showedToast("this room needs a password"));
        assertTrue(ShadowToast.showedToast("this room needs a password"));
        Dialog again = ShadowDialog.getLatestDialog();
        type(again, "123456");
        again.findViewById(R.id.tv_confirm).performClick();

        // the room screen opens on the locked room
        SocketRoom.open(home, "3005");
        assertEquals("Secret Garden", RoomManager.getInstance().getRoomData().getRoomBean().title);
        assertTrue(RoomManager.getInstance().getRoomData().getRoomBean().isNeedPwd());
    }

    @Test
    public void thePasswordDialogShowsTheTitleItIsGiven() {
        RoomPwdDialog dialog = new RoomPwdDialog(SocketRoom.home(FragmentActivity.class));
        dialog.setTitleText("Room password");
        assertEquals(View.VISIBLE, dialog.titleView.getVisibility());
        assertEquals("Room password", dialog.titleView.getText().toString());
        dialog.setTitle(R.string.str_tips);
        assertEquals(dialog.getContext().getString(R.string.str_tips), dialog.titleView.getText().toString());
    }

    @Test
    public void aKickedMemberLeavesTheRoomAndHomeTellsWhoKickedThem() throws Exception {
        RegisterBean owner = StandInLogin.login("room-kick-owner");
        String roomId = SocketRoom.call(owner.token, "createRoom", Map.of("title", "Kick Club"))
                .getAsJsonObject("data").get("roomId").getAsString();
        RegisterBean member = SocketRoom.login("room-kick-member");
        ShadowChoreographer.setPaused(true);
        HomeActivity home = SocketRoom.home(HomeActivity.class);
        LiveRoomActivity room = SocketRoom.enter(home, roomId);

        SocketRoom.call(owner.token, "kickOutUser", Map.of("roomId", roomId, "targetUserId", member.userInfo.userId));
        SocketRoom.waitFor(() -> room.isFinishing() && kickOutDialog() != null);
        assertTrue("the room screen stayed", room.isFinishing());
        KickOutDialog told = kickOutDialog();
        assertNotNull("home did not tell", told);
        assertEquals(owner.userInfo.nickname, told.getTv_name().getText().toString());
        assertFalse(SocketRoom.call(member.token, "queryUserIsInRoom", Map.of("roomId", roomId)).get("data").getAsBoolean());
    }

    @Test
    public void aListenerBackFromAnotherScreenStillHearsTheRoom() throws Exception {
        SocketRoom.login("room-voice-device");
        LiveRoomActivity room = SocketRoom.enter("3001");
        SocketRoom.reshow(room);

        // Layla speaks from the owner's seat on her own device: the room's voice channel has her
        String owner = String.valueOf(room.commonRoomFragment.microAdapter.getData().get(0).userInfo.uid);
        SocketRoom.speaks(RoomManager.getInstance().getRoomData().getRoomAo().cname, Integer.parseInt(owner));
        SocketRoom.waitFor(() -> RoomManager.getInstance().getRoomData().userIsInAgoraChannel(owner));
        assertTrue("the room does not hear its owner", RoomManager.getInstance().getRoomData().userIsInAgoraChannel(owner));
    }

    @Test
    public void theExitSheetLeavesTheRoom() throws Exception {
        RegisterBean member = SocketRoom.login("room-exit-device");
        Activity home = SocketRoom.home(FragmentActivity.class);
        LiveRoomActivity room = SocketRoom.enter(home, "3001");
        assertTrue(SocketRoom.call(member.token, "queryUserIsInRoom", Map.of("roomId", "3001")).get("data").getAsBoolean());

        // the room drops a tap within 500 ms (wall clock) of the last one, which an earlier case may have made
        Thread.sleep(600);
        room.findViewById(R.id.iv_room_close).performClick();
        SocketRoom.waitFor(() -> room.commonRoomFragment.getChildFragmentManager().findFragmentByTag("HayaRoomExitDialog") != null);
        HayaRoomExitDialog sheet = (HayaRoomExitDialog) room.commonRoomFragment.getChildFragmentManager().findFragmentByTag("HayaRoomExitDialog");
        assertNotNull("no exit sheet", sheet);
        sheet.getView().findViewById(R.id.exit).performClick();

        assertTrue(room.isFinishing());
        SocketRoom.waitFor(() -> {
            try {
                return !SocketRoom.call(member.token, "queryUserIsInRoom", Map.of("roomId", "3001")).get("data").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(SocketRoom.call(member.token, "queryUserIsInRoom", Map.of("roomId", "3001")).get("data").getAsBoolean());
    }

    private static KickOutDialog kickOutDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof KickOutDialog && dialog.isShowing()) {
                return (KickOutDialog) dialog;
            }
        }
        return null;
    }

    /** Types a code into the room's password dialog; six digits enter the room as the confirm button does. */
    private static void type(Dialog dialog, String code) {
        assertTrue("no password dialog", dialog instanceof RoomPwdDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.v_edit_codeNum)).setText(code);
    }
}
