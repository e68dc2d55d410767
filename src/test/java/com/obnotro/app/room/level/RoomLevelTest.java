/*
 * Runs one room scenario in order: a VIP user logs in, enters room 3001 and sends ten crowns
 * through the backend, then waits for the socket's level-up dialog, follows its "see more" to the
 * personal level page and checks the grades and back arrow, and finally opens the room's target
 * dialog and reads its progress. Each step relies on the screen the previous one left, so the
 * order matters.
 */
package com.obnotro.app.room.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belrivex.tami.common.user.RegisterBean;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.UserLevelChangedDialog;
import app.ui2.R;

/**
 * Gifts sent in rooms raise the sender's level: the backend tells them through the room socket, the
 * room shows the level-up, and its "see more" opens the level page with the level from the backend; the
 * room's target counts the same gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomLevelTest {

    /**
     * Runs after every test, passed or failed, so the next test's login and room entry begin from
     * SocketRoom.close.
     */
    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void aLevelUpInTheRoomLeadsToTheLevelPage() throws Exception {
        RegisterBean me = SocketRoom.login("vip-device");
        LiveRoomActivity room = SocketRoom.enter("3001");
        // level 5 takes 5000 coins of gifts: ten crowns
        SocketRoom.gift(me.token, "3001", "g103", 10, "a1001");

        SocketRoom.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserLevelChangedDialog);
        assertTrue("no level-up came up", ShadowDialog.getLatestDialog() instanceof UserLevelChangedDialog);
        // Waits past the half-second double-tap window before the next tap, then drains the main
        // looper so the dialog is laid out before its logo's size is read.
        Thread.sleep(600);
        shadowOf(room.getMainLooper()).idle();
        ImageView logo = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_logo);
        assertNotNull("the level-up card's logo draws nothing", logo.getDrawable());
        assertTrue("the level-up card's logo takes no room", logo.getWidth() > 0 && logo.getHeight() > 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_see_more).performClick();
        // The level page is started through the application, so the intent is read from the
        // application's shadow rather than the room's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Room_RoomPersonalLevelActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the page is built from
        // the captured intent.
        Room_RoomPersonalLevelActivity page = Robolectric.buildActivity(Room_RoomPersonalLevelActivity.class, started).setup().get();
        TextView grade = page.findViewById(R.id.room_level_cur_grade);
        SocketRoom.waitFor(() -> grade.getText().length() > 0);
        assertEquals("Lv.6", grade.getText().toString());
        assertEquals("Lv.7", ((TextView) page.findViewById(R.id.room_level_next_grade)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.room_level_bonus_icon)).getDrawable());
        ImageView back = page.findViewById(R.id.level_iv_back);
        assertNotNull(back.getDrawable());
        back.performClick();
        assertTrue("the back arrow left the level page open", page.isFinishing());

        // the room's weekly target counts the gifts sent in it
        Thread.sleep(600);
        room.findViewById(R.id.iv_room_target).performClick();
        // A one-element array lets the lambda keep the view it finds, since a lambda cannot assign
        // a local variable.
        TextView[] gifts = new TextView[1];
        SocketRoom.waitFor(() -> (gifts[0] = targetProgress(room)) != null && gifts[0].getText().length() > 0);
        // Ten crowns at 500 coins each give 5000 against the 10000 target.
        assertEquals("5000/10000", gifts[0].getText().toString());
    }

    /**
     * Returns null until the fragment tagged "starAndTargetFragmentDialog" is added, so the wait
     * above keeps polling until the target dialog exists.
     */
    private static TextView targetProgress(LiveRoomActivity room) {
        Fragment shown = room.commonRoomFragment.getChildFragmentManager().findFragmentByTag("starAndTargetFragmentDialog");
        View view = shown == null ? null : ((DialogFragment) shown).getDialog().getWindow().getDecorView().findViewById(R.id.tv_exp);
        return (TextView) view;
    }
}
