package com.app.activitylib.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.app.activitylib.AppActivityManagerTest;
import com.app.activitylib.game.view.GameWebInterface;
import com.app.activitylib.game.view.RoomGameView;
import com.belrivex.service.activity.IActivityService;
import com.belrivex.tami.tami.purchase.PurchaseActivity;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.service.ServiceLocator;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * An H5 game in a room: the game from the backend's game list is picked in the room's activity
 * menu and opens in a web view docked over the room, with the room and user in its address. Its JS
 * bridge opens the purchase page and closes the game.
 */
@RunWith(RobolectricTestRunner.class)
public class IGameManagerTest {

    @Test
    public void gameFromTheRoomMenuOpensAndItsBridgeWorks() throws Exception {
        LiveRoomActivity room = AppActivityManagerTest.enterRoom("room-game-device", "3001");
        // the game list home loads once logged in
        ServiceLocator.getService(IActivityService.class).initGameInfo();
        StandInLogin.waitFor(() -> !IGameManager.Companion.getInstance().getGameInfoBeanList().isEmpty());

        room.findViewById(R.id.ll_activity).performClick();
        View ludo = AppActivityManagerTest.entry(R.id.activity_list_rv_game, "Ludo");
        assertNotNull("the game is not listed", ludo);
        ludo.performClick();

        ViewGroup content = room.findViewById(android.R.id.content);
        RoomGameView game = gameView(content);
        assertNotNull("the game did not open over the room", game);
        WebView page = (WebView) game.getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://games.example/ludo?appId="));
        assertTrue(url, url.contains("&roomId=3001&"));

        // the page asks for the purchase page, then closes the game
        GameWebInterface bridge = (GameWebInterface) shadowOf(page).getJavascriptInterface(GameWebInterface.JS_INTERFACE_NAME);
        bridge.handlePaidPage();
        StandInLogin.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        assertEquals(PurchaseActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        bridge.handleLudoData("{\"cmd\":50003,\"data\":\"{}\"}");
        StandInLogin.waitFor(() -> gameView(content) == null);
        assertNull(gameView(content));
        assertTrue("the closed game's page still runs", shadowOf(page).wasDestroyCalled());
    }

    private static RoomGameView gameView(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RoomGameView) {
                return (RoomGameView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aGameAddressWithItsOwnQueryKeepsItsParameters() throws Exception {
        StandInLogin.login("room-game-device");

        String url = app.activity.game.params.GameParamsKt.appendCommonParams("https://games.example/ludo?mode=2").toString();
        assertTrue(url, url.startsWith("https://games.example/ludo?mode=2&appId="));
    }

    /** A command of the game page that carries no data still runs: 50004 opens the purchase page. */
    @Test
    public void commandWithoutDataOpensThePurchasePage() throws Exception {
        StandInLogin.login("room-game-device");
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new GameWebInterface().handleLudoData("{\"cmd\":50004}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the purchase page did not open", next);
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
    }
}
