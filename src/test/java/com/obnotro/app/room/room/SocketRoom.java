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

import androidx.fragment.app.FragmentActivity;

import com.belrivex.service.message.ISocketService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.message.protocol.AbsMessage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.utils.GiftUtils;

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

import app.base.AppContext;
import app.common.SpUtils;
import app.room.service.RoomConnectionManager;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import standin.server.StandInLogin;
import tami.network.ServiceManager;

/**
 * For the room tests: what login and the room screen set up before a room works here (the room
 * socket the login connects, the room's voice service the room screen binds, which runs in the
 * app's process), entering a room as the room square does, and what another user does meanwhile
 * (through the backend stand-in, or with their engine in the room's voice channel).
 */
public final class SocketRoom {

    private static ServiceController<RoomVoiceService> service;
    private static boolean serviceCreated;
    private static Intent lastStart;
    /** The screens a test opened, closed again after it (the app's singletons outlive a test). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private SocketRoom() {
    }

    /** Quick login of a device, then the room socket signed in as LoginResultCallback connects it. */
    public static RegisterBean login(String device) throws Exception {
        RegisterBean user = StandInLogin.login(device);
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        ServiceLocator.getService(ISocketService.class).init(app);
        // the socket stand-in pushes only to a socket signed in: its reply brings a new key
        String key = AbsMessage.sEncryKey;
        ServiceManager.getInstance().initSocketAsync();
        waitFor(() -> AbsMessage.sEncryKey != null && !AbsMessage.sEncryKey.equals(key));
        // the room's voice service, which the room screen starts and binds (the system creates it then)
        service = Robolectric.buildService(RoomVoiceService.class);
        serviceCreated = false;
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

    /** What home does at its start: loads the gift catalogue the gift panel shows. */
    public static void loadGifts() throws InterruptedException {
        GiftUtils.fetchGiftMapsByTabs();
        waitFor(() -> !SpUtils.getString(AppContext.getContext(), "giftMaps0", "").isEmpty()
                && !SpUtils.getString(AppContext.getContext(), "giftMapsEvents0", "").isEmpty());
    }

    /** Another screen covers a screen the test opened and closes again. */
    public static void reshow(Activity screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                controller.pause().stop().restart().resume();
            }
        }
    }

    /** Closes what the test opened: its screens and the room's voice service. */
    public static void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        if (serviceCreated) {
            service.destroy();
            serviceCreated = false;
        }
        service = null;
        lastStart = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters a room from home as a tap in the room square does, and opens the room screen it starts. */
    public static LiveRoomActivity enter(Activity home, String roomId) throws Exception {
        RoomManager.getInstance().enterRoomById(home, roomId, 1);
        return open(home, roomId);
    }

    /** Enters a room from a plain home screen. */
    public static LiveRoomActivity enter(String roomId) throws Exception {
        return enter(home(FragmentActivity.class), roomId);
    }

    /** Opens the room screen that home was asked to start for the room. */
    public static LiveRoomActivity open(Activity home, String roomId) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertNotNull("the room screen was not started", started[0]);
        assertEquals(LiveRoomActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(roomId, RoomManager.getInstance().getCurrentRoomId());
        RoomBean entered = RoomManager.getInstance().getRoomData().getRoomBean();
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, started[0]).setup();
        screens.add(controller);
        LiveRoomActivity room = controller.get();
        // the service is in the room entered, and its room info and the seats have come
        waitFor(() -> startVoiceService() && roomId.equals(service.get().roomAo.roomId)
                && RoomManager.getInstance().getRoomData().getRoomBean() != entered
                && (room.commonRoomFragment == null || room.commonRoomFragment.microAdapter != null
                && !room.commonRoomFragment.microAdapter.getData().isEmpty() && room.commonRoomFragment.microAdapter.getData().get(0).userInfo != null));
        assertEquals(roomId, service.get().roomAo.roomId);
        return room;
    }

    /**
     * Hands the voice service each start the app made since the last call, in turn, creating it at
     * the first as the system does (Robolectric lists a bind among the starts: the same intent
     * again); whether it has been started.
     */
    private static boolean startVoiceService() {
        for (Intent voice; (voice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (voice != lastStart && RoomVoiceService.class.getName().equals(voice.getComponent().getClassName())) {
                if (!serviceCreated) {
                    service.create();
                    serviceCreated = true;
                }
                service.withIntent(voice).startCommand(0, 1);
            }
            lastStart = voice;
        }
        return service.get().roomAo != null;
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

    /** Another user's engine, on their own device, speaks in a room's voice channel; the uids it hears. */
    public static List<Integer> speaks(String cname, int uid) {
        List<Integer> heard = new ArrayList<>();
        RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "test-app-id", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int joined, int elapsed) {
                heard.add(joined);
            }

            @Override
            public void onUserOffline(int left, int reason) {
                heard.remove(Integer.valueOf(left));
            }
        });
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        engine.joinChannel("rtc-" + cname + "-" + uid, cname, "", uid);
        return heard;
    }

    /** A call another signed-in user makes to a voice-room method of the backend stand-in, which takes it. */
    public static JsonObject call(String token, String method, Map<String, ?> business) throws Exception {
        JsonObject answer = request(token, "vivalive-voice-room", method, business);
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }

    /** A gift another signed-in user sends in a room, as the gift panel sends it (through the backend). */
    public static void gift(String token, String roomId, String goodsId, int count, String receiverUserId) throws Exception {
        call(token, "sendBossGift", Map.of("roomId", roomId, "goodsId", goodsId, "goodsNum", count, "sendType", 2, "receiverUserId", receiverUserId));
    }

    /** A call to the backend stand-in as a signed-in user's app makes it (token null before login), whatever its answer. */
    public static JsonObject request(String token, String module, String method, Map<String, ?> business) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("tami.baseUrl")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("module", module);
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
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
