package com.app.activitylib._apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.app.activitylib.gembox.GemBoxPopView;
import com.belrivex.service.activity.IActivityService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
import app.activity.core.R;
import app.base.AppContext;
import app.network.ServiceFactory;
import app.service.ServiceLocator;
import app.user.AppConfig;
import tami.network.SignatureInterceptor;

/**
 * The activity service the room looks up opens the room's gem box sheet, which asks the backend
 * for the box levels and shows the energy of the current one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityServiceImlTest {

    private ServerSocket server;
    private volatile String method;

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
                } else if (line.toLowerCase().startsWith("method:")) {
                    method = line.substring(7).trim();
                }
            }
            in.read(new char[length]);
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
    public void roomOpensGemBoxThroughActivityService() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> serve("{\"code\":200,\"message\":\"success\",\"data\":["
                + "{\"boxLevel\":1,\"boxLevelEnergy\":100,\"curEnergy\":30,\"curBoxLevel\":0,"
                + "\"content\":\"[{\\\"goodsUrl\\\":\\\"\\\",\\\"goodsValue\\\":\\\"50\\\",\\\"goodsNum\\\":\\\"2\\\"}]\"}]}")).start();
        System.setProperty("tami.baseUrl", "http://127.0.0.1:" + server.getLocalPort() + "/");
        AppContext.init(RuntimeEnvironment.getApplication());
        ApiClient.reset();
        ServiceFactory.clear();
        // GameRequests keeps the api it built for an earlier base URL.
        java.lang.reflect.Field api = app.activity.api.GameRequests.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
        ApiConfig.create().setInterceptor(new SignatureInterceptor());
        ApiClient.start(ApiClient.config().setDebug(!AppConfig.isQaBuild()).setSecure(false).setLanguage("en")
                .setQaHost(AppConfig.getQaApiUrl()).setProHost(AppConfig.getProdApiUrl()));

        IActivityService service = ServiceLocator.getService(IActivityService.class);
        assertTrue(service instanceof ActivityServiceIml);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        service.showGemBox(room, "room-1");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GemBoxPopView);
        TextView energy = dialog.findViewById(R.id.gem_box_cur);
        for (int i = 0; i < 250 && energy.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("queryRoomBoxLevel", method);
        assertEquals("30/100", energy.getText().toString());
        assertEquals("50", ((TextView) dialog.findViewById(R.id.tv_coins)).getText().toString());
    }
}
