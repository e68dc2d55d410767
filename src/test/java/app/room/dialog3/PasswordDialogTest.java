/*
 * Gives a password dialog on a bare fragment activity a title, first as text and then as a string
 * resource, and checks that its title view is visible and shows each in turn.
 */
package app.room.dialog3;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.R;

/** The room settings' password dialog shows the title it is given. */
@RunWith(RobolectricTestRunner.class)
public class PasswordDialogTest {

    @Test
    public void showsTheTitleItIsGiven() {
        PasswordDialog dialog = new PasswordDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        dialog.setTitleText("Lock the room");
        assertEquals(View.VISIBLE, dialog.titleView.getVisibility());
        assertEquals("Lock the room", dialog.titleView.getText().toString());
        // The resource overload must replace the earlier text with the string read through the
        // dialog's own context.
        dialog.setTitle(R.string.str_room_lock);
        assertEquals(dialog.getContext().getString(R.string.str_room_lock), dialog.titleView.getText().toString());
    }
}
