package com.obnotro.app.room.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belrivex.service.message.ISocketService;
import com.belrivex.tami.common.user.RegisterBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.room.service.RoomConnectionManager;
import app.service.ServiceLocator;
import app.socket.SocketManager;
import app.user.RuntimeState;
import standin.server.StandInLogin;
import tami.network.ServiceManager;

/**
 * For the room tests: what login and the room screen set up before a room works here (the room
 * socket the login connects, the room's voice service the room screen binds, which runs in the
 * app's process), entering a room as the room square does, and what another user of the backend
 * stand-in does meanwhile.
 */
public final class SocketRoom {

    private static ServiceController<RoomVoiceService> service;
    /** The screens a test opened, closed again after it (the app's singletons outlive a test). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private SocketRoom() {
    }

    /** Quick login of a device, then the room socket connected as LoginResultCallback connects it. */
    public static RegisterBean login(String device) throws Exception {
        RegisterBean user = StandInLogin.login(device);
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        ServiceLocator.getService(ISocketService.class).init(app);
        ServiceManager.getInstance().initSocketAsync();
        waitFor(() -> SocketManager.getInstance().isConnected());
        // the room's voice service, which the room screen starts and binds
        service = Robolectric.buildService(RoomVoiceService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RoomVoiceService.class), service.get().onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RuntimeState.isVideoEnabled = false;
        RoomConnectionManager.getInstance().initAgora();
        return user;
    }

    /** A home screen to enter rooms from. */
    public static <T extends Activity> T home(Class<T> home) {
        ActivityController<T> controller = Robolectric.buildActivity(home).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Closes what the test opened: its screens and the room's voice service. */
    public static void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        if (service != null) {
            service.destroy();
            service = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters a room from home as a tap in the room square does, and opens the room screen it starts. */
    public static LiveRoomActivity enter(Activity home, String roomId) throws Exception {
        RoomManager.getInstance().enterRoomById(home, roomId, 0);
        return open(home, roomId);
    }

    /** Opens the room screen that home was asked to start for the room. */
    public static LiveRoomActivity open(Activity home, String roomId) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertNotNull("the room screen was not started", started[0]);
        assertEquals(LiveRoomActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(roomId, RoomManager.getInstance().getCurrentRoomId());
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, started[0]).setup();
        screens.add(controller);
        LiveRoomActivity room = controller.get();
        Intent voice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (voice != null) {
            service.withIntent(voice).startCommand(0, 1);
        }
        waitFor(() -> room.commonRoomFragment == null || room.commonRoomFragment.microAdapter != null
                && !room.commonRoomFragment.microAdapter.getData().isEmpty() && room.commonRoomFragment.microAdapter.getData().get(0).userInfo != null);
        return room;
    }

    /**
     * Runs the main looper, with its clock going, until done holds (at most 200 turns): home's start
     * posts some of its steps for later.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A call another signed-in user makes to a voice-room method of the backend stand-in. */
    public static JsonObject call(String token, String method, Map<String, ?> business) throws Exception {
        return call(token, null, method, business);
    }

    /** The same, to a method of the module named (none: the voice room's). */
    public static JsonObject call(String token, String module, String method, Map<String, ?> business) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("tami.baseUrl")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (module != null) {
            c.setRequestProperty("module", module);
        }
        c.setRequestProperty("appId", "v.v.r." + method);
        c.setRequestProperty("method", method);
        JsonObject body = new JsonObject();
        JsonObject auth = new JsonObject();
        auth.addProperty("token", token);
        body.add("userAuth", auth);
        body.add("business", new Gson().toJsonTree(business));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            return answer;
        }
    }
}
