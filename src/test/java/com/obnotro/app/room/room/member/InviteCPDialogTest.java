/*
 * Checks that InviteCPDialog survives the activity being recreated. The test shows the sheet for
 * room 3001 under the tag "invite", then recreates the activity and finds the restored sheet by
 * that tag. It expects that sheet to list the one friend and to send the invite, ending with the
 * "Invitation sent" toast.
 */
package com.obnotro.app.room.room.member;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.user.RegisterBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obnotro.app.room.room.SocketRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.ui2.R;
import standin.server.StandInLogin;

/** The sheet that invites online friends into a room comes back after the screen turns and still invites them into that room. */
@RunWith(RobolectricTestRunner.class)
public class InviteCPDialogTest {

    @Test
    public void theInviteSheetInvitesIntoItsRoomAfterARotation() throws Exception {
        // Fresco is initialised before the sheet and its rows are inflated.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RegisterBean friend = StandInLogin.login("invite-cp-friend");
        RegisterBean me = StandInLogin.login("invite-cp-device");
        // The two users follow each other, which is what puts the friend in the sheet's list,
        // where the test expects exactly one row.
        SocketRoom.request(friend.token, "vivalive-anchor", "followAnchor", Map.of("anchorUserId", me.userInfo.userId));
        SocketRoom.request(me.token, "vivalive-anchor", "followAnchor", Map.of("anchorUserId", friend.userInfo.userId));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new InviteCPDialog(controller.get(), "3001").show(controller.get().getSupportFragmentManager(), "invite");

        FragmentActivity turned = controller.recreate().get();
        InviteCPDialog sheet = (InviteCPDialog) turned.getSupportFragmentManager().findFragmentByTag("invite");
        RecyclerView friends = sheet.getView().findViewById(R.id.recyclerView_pop_invite);
        StandInLogin.waitFor(() -> friends.getChildCount() == 1);
        friends.getChildAt(0).findViewById(R.id.ll_invite).performClick();
        StandInLogin.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
    }
}
