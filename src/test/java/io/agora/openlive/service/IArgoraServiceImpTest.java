package io.agora.openlive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import api.client.ApiClient;
import app.base.AppContext;
import app.service.ServiceLocator;
import app.service.api.TamiUserApi;
import app.user.UserInfoUtils2;
import io.agora.openlive.activities.LiveActivity;
import standin.server.StandInServers;
import tami.network.SignatureInterceptor;

/**
 * Placing a call from a profile: the backend's check passes for a user with coins, and the call
 * screen opens for the anchor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IArgoraServiceImpTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    @Test
    public void callWithCoinsOpensCallScreen() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ApiClient.start(ApiClient.config().setDebug(true).setProHost(System.getProperty("tami.baseUrl"))
                .setInterceptor(new SignatureInterceptor()));
        login("call-device");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // 100200 is the display id of the stand-in's first anchor
        ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(activity, "100200", "FromMySelfCall", null);

        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100200", next.getStringExtra("ohterVsId"));
        assertEquals("FromMySelfCall", next.getStringExtra("from"));
    }

    /** Quick login against the backend stand-in, keeping the user the requests sign with. */
    private static void login(String device) throws Exception {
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
        for (int i = 0; i < 250 && user.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user.get(0));
    }
}
