package tami.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belrivex.tami.common.config.ConfigBean;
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
import java.util.List;
import java.util.Map;

import app.base.AppContext;
import app.net.TamiApi;

/**
 * Starts the backend client as the app does (ServiceManager.initIm, base URL from tami.baseUrl)
 * against a local HTTP server and sends the config request through TamiApi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendRequestTest {

    private ServerSocket server;
    private final Map<String, String> headers = new HashMap<>();
    private String requestLine;
    private String body;
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(this::serve).start();
        System.setProperty("tami.baseUrl", "http://127.0.0.1:" + server.getLocalPort() + "/");
        AppContext.init(RuntimeEnvironment.getApplication());
        ServiceManager.getInstance().initIm();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("tami.baseUrl");
        server.close();
    }

    private void serve() {
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            requestLine = in.readLine();
            String line;
            while (!(line = in.readLine()).isEmpty()) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            char[] content = new char[Integer.parseInt(headers.get("content-length"))];
            int read = 0;
            while (read < content.length) {
                read += in.read(content, read, content.length - read);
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

    private void waitFor(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", done[0]);
    }

    @Test
    public void configRequestIsSignedAndItsDataReachesTheCallback() throws Exception {
        reply = "{\"code\":200,\"message\":\"success\",\"data\":[{\"key\":\"AGORA_APPID\",\"value\":\"agora-1\"}]}";
        final boolean[] done = {false};
        final List<ConfigBean<String>>[] result = new List[1];
        TamiApi.loadConfigs(new RetrofitCallback<List<ConfigBean<String>>>() {
            @Override
            public void onSuccess(List<ConfigBean<String>> data) {
                result[0] = data;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        waitFor(done);

        assertEquals("POST / HTTP/1.1", requestLine);
        assertEquals("v.ms.config", headers.get("appid"));
        assertEquals("query4ServerMock", headers.get("method"));
        assertEquals("vivalive-ms", headers.get("module"));
        assertTrue(body.contains("\"business\""));
        String expected = MD5.md5("content" + body + "methodquery4ServerMock" + "modulevivalive-ms"
                + "rpcTypedubbo" + "timestamp" + headers.get("timestamp") + "tami").toUpperCase();
        assertEquals(expected, headers.get("sign"));
        assertEquals("AGORA_APPID", result[0].get(0).getKey());
        assertEquals("agora-1", result[0].get(0).getValue());
    }

    @Test
    public void replyWithAnotherCodeGoesToOnError() throws Exception {
        reply = "{\"code\":30010205,\"message\":\"token expired\"}";
        final boolean[] done = {false};
        final Object[] error = new Object[2];
        TamiApi.loadConfigs(new RetrofitCallback<List<ConfigBean<String>>>() {
            @Override
            public void onSuccess(List<ConfigBean<String>> data) {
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

        assertEquals(30010205, error[0]);
        assertEquals("token expired", error[1]);
    }
}
