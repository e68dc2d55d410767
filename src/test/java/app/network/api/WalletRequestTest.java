/*
 * Starts a one-connection HTTP server on a free loopback port, points the tami.baseUrl property at
 * it, stores a signed-in user in prefs and rebuilds the API client before each test. Each test
 * sets `reply`, calls requestWalletInfo and waits while the server thread records the request
 * line, headers and body into the shared fields. The first test checks those fields and recomputes
 * the sign header. The second checks that a non-200 code reaches onError. tearDown restores the
 * property and closes the socket.
 */
package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belrivex.tami.tami.network.data.WalletInfoBean;
import com.quvideo.xiaoying.common.MD5;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import api.client.ApiClient;
import api.client.config.ApiConfig;
import app.base.AppContext;
import app.common.SpUtils;
import app.network.ServiceFactory;
import app.user.AppConfig;
import app.user.RoleConfigManager;
import app.user.UserInfoUtils2;
import tami.network.SignatureInterceptor;

/**
 * Resets and starts the backend client as ServiceManager.initIm does (hosts from AppConfig, which reads
 * tami.baseUrl), against a local HTTP server, and asks for the signed-in user's wallet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletRequestTest {

    /**
     * Bound to port 0 so the system picks a free port; the backlog of 1 fits the single connection
     * serve accepts.
     */
    private ServerSocket server;
    /**
     * Keys are lower-cased by serve, so lookups use lower case. The server thread writes this map
     * and the test thread reads it after waitFor.
     */
    private final Map<String, String> headers = new HashMap<>();
    private String requestLine;
    private String body;
    /**
     * Volatile because the test thread sets it before the request and the server thread reads it
     * while replying.
     */
    private volatile String reply;
    /**
     * The property's earlier value, put back in tearDown; null means it was unset.
     */
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Started before the client, so accept is already waiting when the request comes; the
        // thread ends after one connection.
        new Thread(this::serve).start();
        baseUrl = System.getProperty("tami.baseUrl");
        System.setProperty("tami.baseUrl", "http://127.0.0.1:" + server.getLocalPort() + "/");
        AppContext.init(RuntimeEnvironment.getApplication());
        // The userId u-42 stored here is what the first test expects to find in the request body.
        SpUtils.putString(AppContext.getContext(), UserInfoUtils2.KEY_USER_INFO,
                "{\"userInfo\":{\"userId\":\"u-42\"},\"token\":\"t\"}");
        // Another test class in this sandbox may have signed a user in: read the user back from prefs.
        RoleConfigManager.Companion.load();

        // Clears the client and cached services left by earlier tests, so the new host and
        // settings take effect.
        ApiClient.reset();
        ServiceFactory.clear();
        // The language set here is the one the first test expects in the language header.
        ApiConfig config = ApiClient.config()
                .setDebug(!AppConfig.isQaBuild())
                .setSecure(false)
                .setLanguage("en")
                .setQaHost(AppConfig.getQaApiUrl())
                .setProHost(AppConfig.getProdApiUrl());
        ApiConfig.create().setInterceptor(new SignatureInterceptor());
        ApiClient.start(config);
    }

    @After
    public void tearDown() throws Exception {
        // System.setProperty rejects a null value, so an unset property is cleared instead.
        if (baseUrl == null) {
            System.clearProperty("tami.baseUrl");
        } else {
            System.setProperty("tami.baseUrl", baseUrl);
        }
        // Closing also ends a serve thread still blocked in accept; its exception is swallowed by
        // the catch.
        server.close();
    }

    private void serve() {
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            requestLine = in.readLine();
            String line;
            // Headers end at the blank line; a stream that ends first makes readLine return null,
            // and the exception lands in the catch.
            while (!(line = in.readLine()).isEmpty()) {
                int colon = line.indexOf(':');
                // Splits at the first colon only, so a value that itself holds colons stays whole.
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            // A request without content-length makes parseInt throw, and the test then fails on
            // the missing reply.
            char[] content = new char[Integer.parseInt(headers.get("content-length"))];
            int read = 0;
            // read may return fewer chars than asked, so it loops until the buffer is full.
            while (read < content.length) {
                read += in.read(content, read, content.length - read);
            }
            body = new String(content);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            OutputStream os = socket.getOutputStream();
            // Content-Length uses the encoded byte count, which differs from the string length for
            // non-ASCII text.
            os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception e) {
            // the test fails on the missing reply
        }
    }

    /**
     * Up to 250 rounds of 20 ms, about 5 s; each round idles the main looper so callbacks posted
     * there can run and set the flag.
     */
    private void waitFor(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", done[0]);
    }

    @Test
    public void walletRequestIsSignedAndTheBalanceReachesTheCallback() throws Exception {
        reply = "{\"code\":200,\"message\":\"success\",\"data\":{\"balance\":120,\"grade\":3}}";
        // One-element arrays let the anonymous callback write results the test reads afterwards.
        final boolean[] done = {false};
        final WalletInfoBean[] wallet = new WalletInfoBean[1];
        ApiRequests.requestWalletInfo(1, new RetrofitCallback<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean data) {
                wallet[0] = data;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        waitFor(done);

        assertEquals("POST / HTTP/1.1", requestLine);
        assertEquals("v.a.walletInfo", headers.get("appid"));
        assertEquals("walletInfo", headers.get("method"));
        assertEquals("vivalive-account", headers.get("module"));
        assertEquals("en", headers.get("language"));
        assertTrue(body, body.contains("\"userId\":\"u-42\""));
        // Key-value pairs in alphabetical key order (content, method, module, rpcType, timestamp),
        // then the project name, hashed with MD5 and upper-cased; the timestamp comes from the
        // request's own header.
        String expected = MD5.md5("content" + body + "methodwalletInfo" + "modulevivalive-account"
                + "rpcTypedubbo" + "timestamp" + headers.get("timestamp") + AppConfig.getProjectName()).toUpperCase();
        assertEquals(expected, headers.get("sign"));
        assertEquals(120, wallet[0].balance);
    }

    @Test
    public void replyWithAnotherCodeGoesToOnError() throws Exception {
        reply = "{\"code\":30010205,\"message\":\"token expired\"}";
        final boolean[] done = {false};
        // Slot 0 holds the code, or "success" if onSuccess ran; slot 1 holds the message.
        final Object[] error = new Object[2];
        ApiRequests.requestWalletInfo(1, new RetrofitCallback<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean data) {
                error[0] = "success";
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                error[0] = errorCode;
                error[1] = errorMessage;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        waitFor(done);

        // An autoboxed Integer is compared with the boxed errorCode, so the "success" string would
        // fail here.
        assertEquals(30010205, error[0]);
        assertEquals("token expired", error[1]);
    }
}
