package io.agora.openlive.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.service.ServiceLocator;
import app.service.api.TamiUserApi;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import standin.server.StandInServers;

/**
 * The call screen as the profile and the match tab open it: a VIP with coins calls an anchor, or
 * is matched with one, joins the RTC channel the backend names, and hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    @Test
    public void callJoinsTheChannelAndHangsUp() throws Exception {
        assertJoinsAndHangsUp(open("call-device", "100200", "FromMySelfCall"));
    }

    @Test
    public void randomMatchJoinsTheChannelAndHangsUp() throws Exception {
        // the server's showRobotMsg, which the home screen stores, lets matching ask the server
        RuntimeState.setMediaOverlayShown(true);
        LiveActivity live = open("match-device", "", "FromRandomMatch");
        // the search asks the server 2 s after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        live.isExitRequested = true;
        assertJoinsAndHangsUp(live);
    }

    private static void assertJoinsAndHangsUp(LiveActivity live) throws Exception {
        waitFor(() -> LiveActivity.isMySelfJoined(live));
        assertTrue(live.channelName.startsWith("c"));
        live.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.isFinishing());
        // the engine left the channel, so it can join another
        assertTrue(live.getRtcEngine().joinChannel("", "next", "", 0) == 0);
    }

    /** The engine as the start inits it once the app id is known; then a VIP opens the call screen as IArgoraService does. */
    private static LiveActivity open(String device, String otherVsId, String from) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getService(IArgoraService.class).init(app, "test-app-id");
        RegisterBean user = login(device);
        user.userInfo.vipStatus = 1;
        UserInfoUtils2.saveRegisterBean(app, user);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.getService(IArgoraService.class).goLiveActivity(home, otherVsId, from);
        return Robolectric.buildActivity(LiveActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Quick login against the backend stand-in, keeping the user the requests sign with. */
    private static RegisterBean login(String device) throws Exception {
        UserAo userAo = new UserAo();
        userAo.accountType = 7;
        userAo.accessToken = "quick login";
        userAo.device = device;
        List<RegisterBean> user = new ArrayList<>();
        TamiUserApi.thirdAuth(userAo, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean registerBean) {
                user.add(registerBean);
            }
        });
        waitFor(() -> !user.isEmpty());
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user.get(0));
        return user.get(0);
    }
}
