package io.agora.openlive.call;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.tami.tami.home.HomeScreen;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import io.agora.openlive.activities.LiveActivity;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * For the incoming-call tests: the callee at home on her device, and what the anchor Layla does on
 * her own device meanwhile (her call through the backend stand-in, her engine in the channel).
 */
final class IncomingCall {

    private IncomingCall() {
    }

    /**
     * The callee at home, logged in on the device, with the engine the start inits and the camera,
     * microphone and storage granted on an earlier start.
     */
    static void home(String device) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getService(IArgoraService.class).init(app, "test-app-id");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeScreen.open(device);
    }

    /** Layla calls the user; the call screen the app opens when the server's request arrives over IM. */
    static LiveActivity ring(String userId) throws Exception {
        String anchor = call(null, "user", "thirdAuth", Map.of("accountType", 7, "device", "room-owner-device", "accessToken", "quick login"))
                .getAsJsonObject("data").get("token").getAsString();
        call(anchor, "vivalive-room", "requestLink", Map.of("userId", userId, "appId", "1"));
        HomeScreen.idle();
        return HomeScreen.next(LiveActivity.class);
    }

    /** Layla's engine joins the channel on her device; the uids it sees join. */
    static List<Integer> anchorJoins(String cname) {
        List<Integer> seen = new ArrayList<>();
        RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "test-app-id", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                seen.add(uid);
            }
        });
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        engine.enableVideo();
        engine.joinChannel("rtc-" + cname + "-100200", cname, "", 100200);
        return seen;
    }

    /** The signed-in callee's coins as the backend keeps them. */
    static long gold() throws Exception {
        String token = UserInfoUtils2.getRegisterBean(RuntimeEnvironment.getApplication()).token;
        return call(token, "user", "queryUser", Map.of()).getAsJsonObject("data").get("gold").getAsLong();
    }

    /** A call to the backend stand-in as a signed-in user's app makes it (token null before login). */
    static JsonObject call(String token, String module, String method, Map<String, ?> business) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("tami.baseUrl")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("module", module);
        c.setRequestProperty("appId", "v.x." + method);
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
