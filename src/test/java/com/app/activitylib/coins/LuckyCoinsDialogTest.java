package com.app.activitylib.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.app.activitylib.AppActivityManager;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import api.client.ApiClient;
import api.client.config.ApiConfig;
import app.activity.lib.R;
import app.activity.model.ActivityStatusInfo;
import app.base.AppContext;
import app.network.ServiceFactory;
import app.user.AppConfig;
import app.user.RoleConfigManager;
import tami.network.SignatureInterceptor;

/**
 * A lucky coins red packet arrives in the room; grabbing it asks the backend (updateGameInfo) and
 * shows the coins won.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuckyCoinsDialogTest {

    private ServerSocket server;
    private volatile String body;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("tami.baseUrl");
        server.close();
    }

    private void serve(String reply) {
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            int length = 0;
            String line;
            while (!(line = in.readLine()).isEmpty()) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            char[] content = new char[length];
            int read = 0;
            while (read < length) {
                read += in.read(content, read, length - read);
            }
            body = new String(content);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            OutputStream os = socket.getOutputStream();
            os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception e) {
            // the test fails on the missing reply
        }
    }

    @Test
    public void grabbingTheRedPacketShowsTheCoinsWon() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> serve("{\"code\":200,\"message\":\"success\",\"data\":"
                + "{\"roomId\":\"room-1\",\"userId\":\"9\",\"nickname\":\"Mia\",\"redPacketAmount\":12,\"gameId\":5}}")).start();
        System.setProperty("tami.baseUrl", "http://127.0.0.1:" + server.getLocalPort() + "/");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ApiClient.reset();
        ServiceFactory.clear();
        // GameRequests keeps the api it built for an earlier base URL.
        java.lang.reflect.Field api = app.activity.api.GameRequests.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
        ApiConfig.create().setInterceptor(new SignatureInterceptor());
        ApiClient.start(ApiClient.config().setDebug(!AppConfig.isQaBuild()).setSecure(false).setLanguage("en")
                .setQaHost(AppConfig.getQaApiUrl()).setProHost(AppConfig.getProdApiUrl()));
        RegisterBean user = new RegisterBean();
        user.userInfo = new UserInfoBean();
        user.userInfo.userId = "7";
        RoleConfigManager.INSTANCE.setRegisterBean(user);
        ActivityStatusInfo status = new ActivityStatusInfo();
        status.title = "room-1";
        status.subtitle = "7";
        status.count = 1;
        AppActivityManager.getInstance().setUserInfo(status);
        LuckyCoinsInfo packet = new LuckyCoinsInfo();
        packet.nickname = "Mia";
        packet.gameId = 5;
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();

        AppActivityManager.getInstance().showLuckyCoins(room, packet);
        Dialog redPacket = ShadowDialog.getLatestDialog();
        assertTrue(redPacket instanceof LuckyCoinsDialog);
        redPacket.findViewById(R.id.lucky_coins_red_click).performClick();
        for (int i = 0; i < 250 && redPacket.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(redPacket.isShowing());
        assertTrue(body, body.contains("\"eventType\":3002") && body.contains("\"gameId\":5"));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        assertEquals(app.getString(R.string.lucky_coins_number, "12"),
                shadowOf(result).getMessage().toString());
    }
}
