package com.app.activitylib._apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.app.activitylib.gembox.GemBoxPopView;
import com.belrivex.service.activity.IActivityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.activity.core.R;
import app.service.ServiceLocator;
import standin.server.StandInLogin;

/**
 * The activity service the room looks up opens the room's gem box sheet, which asks the backend
 * for the box levels and shows the energy and reward of the current one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityServiceImlTest {

    @Test
    public void roomOpensGemBoxThroughActivityService() throws Exception {
        StandInLogin.login("gem-box-device");

        IActivityService service = ServiceLocator.getService(IActivityService.class);
        assertTrue(service instanceof ActivityServiceIml);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // no gifts are sent in this room of the stand-in: its first level is empty
        service.showGemBox(room, "3002");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GemBoxPopView);
        TextView energy = dialog.findViewById(R.id.gem_box_cur);
        StandInLogin.waitFor(() -> energy.getText().length() > 0);
        assertEquals("0/1000", energy.getText().toString());
        assertEquals("100", ((TextView) dialog.findViewById(R.id.tv_coins)).getText().toString());
    }
}
