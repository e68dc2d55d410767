/*
 * Shows the game page dialog fragment in a plain FragmentActivity and recreates the activity as a
 * rotation would. The fragment manager must restore the page under its tag, and the page's new
 * WebView must load the same URL again.
 */
package com.belrivex.tami.tami;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui2.R;

/** The game page over a screen comes back after the screen turns and loads its game again. */
@RunWith(RobolectricTestRunner.class)
public class GameWebPageTest {

    @Test
    public void theGamePageComesBackAfterARotation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new GameWebPage("https://games.example/ludo?roomId=0").show(controller.get().getSupportFragmentManager(), "gameWebPage");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one from its saved state; the looper is
        // drained so the restored fragment creates its view before it is looked up.
        FragmentActivity turned = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        GameWebPage page = (GameWebPage) turned.getSupportFragmentManager().findFragmentByTag("gameWebPage");
        WebView game = page.getView().findViewById(R.id.webview);
        assertEquals("https://games.example/ludo?roomId=0", shadowOf(game).getLastLoadedUrl());
    }
}
