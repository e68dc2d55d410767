/*
 * Locks room 3001 with a password through the manager menu. The owner enters the room, taps the
 * manager popup's password item, types six digits into the Room_PasswordView dialog and taps lock.
 * The test then waits until the dialog is no longer showing and checks RoomManager's room bean for
 * the password flag.
 */
package com.obnotro.app.room.syncwafa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obnotro.app.room.room.SocketRoom;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.Robolectric;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The room owner's settings, from the manager menu of the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsTest {

    @Test
    public void theOwnerLocksTheRoomWithAPassword() throws Exception {
        SocketRoom.login("room-owner-device");
        LiveRoomActivity room = SocketRoom.enter(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "3001");

        room.findViewById(R.id.iv_room_manager).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no manager menu", menu);
        menu.getContentView().findViewById(R.id.tv_password).performClick();

        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof Room_PasswordView);
        // et_room_pwd may itself be an EditText or a group holding one, and firstEditText finds
        // the first either way.
        EditText code = firstEditText(lock.findViewById(R.id.et_room_pwd));
        for (char c : "246810".toCharArray()) {
            // Appends the digits one character at a time, as typing does, rather than setting the
            // whole text at once.
            code.append(String.valueOf(c));
        }
        lock.findViewById(R.id.lin_lock_btn).performClick();

        StandInLogin.waitFor(() -> !lock.isShowing());
        assertTrue(RoomManager.getInstance().getRoomData().getRoomBean().isNeedPwd());
    }

    /**
     * A depth-first search in child order: it returns the view itself if it is an EditText,
     * otherwise the first one found under its children. It returns null for a non-group view or
     * when no EditText is found.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
