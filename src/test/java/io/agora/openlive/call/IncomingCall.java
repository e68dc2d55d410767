package io.agora.openlive.call;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.tami.tami.home.HomeScreen;
import com.obnotro.app.room.room.SocketRoom;

import org.robolectric.RuntimeEnvironment;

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
     * microphone and storage granted on an earlier start; Layla calls her, and the call screen the
     * app opens when the server's request arrives over IM.
     */
    static LiveActivity ring(String device) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getService(IArgoraService.class).init(app, "test-app-id");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeScreen.open(device);
        String anchor = SocketRoom.request(null, "user", "thirdAuth", Map.of("accountType", 7, "device", "room-owner-device", "accessToken", "quick login"))
                .getAsJsonObject("data").get("token").getAsString();
        SocketRoom.request(anchor, "vivalive-room", "requestLink", Map.of("userId", UserInfoUtils2.getUserIdString(), "appId", "1"));
        HomeScreen.idle();
        return HomeScreen.next(LiveActivity.class);
    }

    /** The callee taps the screen's accept, and Layla's engine joins the call's channel; the uids it sees join. */
    static List<Integer> answer(LiveActivity live, int accept) throws Exception {
        live.findViewById(accept).performClick();
        SocketRoom.waitFor(() -> live.channelName != null);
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
        engine.joinChannel("rtc-" + live.channelName + "-100200", live.channelName, "", 100200);
        return seen;
    }

    /** The signed-in callee's coins as the backend keeps them. */
    static long gold() throws Exception {
        String token = UserInfoUtils2.getRegisterBean(RuntimeEnvironment.getApplication()).token;
        return SocketRoom.request(token, "user", "queryUser", Map.of()).getAsJsonObject("data").get("gold").getAsLong();
    }
}
