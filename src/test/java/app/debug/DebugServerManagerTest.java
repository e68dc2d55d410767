package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The debug server the behaviour log starts on 9988: "/" is the page, any other path the oldest
 * tracked event, and a 500 once no event is queued.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugServerManagerTest {

    // another run on this machine (a parallel build's test) may hold the start's port 9988, and its
    // server would answer these requests: this one listens on a free port
    private static int port;

    private static String get(String path) throws Exception {
        Exception last = null;
        for (int i = 0; i < 50; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                OutputStream out = s.getOutputStream();
                out.write(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                InputStream in = s.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                return bos.toString("UTF-8");
            } catch (java.net.ConnectException e) {
                last = e;
                Thread.sleep(100);
            }
        }
        throw last;
    }

    @Test
    public void servesPageThenTrackedEventsThenError() throws Exception {
        // The registry as UserBehaviorLog.init sets it up before starting the server.
        EventLogRegistry.setListener(new EventLogSource() {
            private EventLogListener listener;

            @Override
            public void onEventLog(EventLogListener l) {
                listener = l;
            }

            @Override
            public EventLogListener getListener() {
                return listener;
            }
        });
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        DebugServerManager.start(RuntimeEnvironment.getApplication(), port);

        String page = get("/");
        assertTrue(page, page.startsWith("HTTP/1.0 200 OK"));
        assertTrue(page.contains("Content-Type: text/html"));
        assertTrue(page.contains("<html>"));

        for (int i = 0; i < 250 && EventLogRegistry.getListener().getListener() == null; i++) {
            Thread.sleep(20);
        }
        Map<String, String> params = new HashMap<>();
        params.put("from", "room");
        // As FirebaseBehaviorLog reports an event.
        EventLogRegistry.getListener().getListener().onEvent("Room_Enter", "1700000000000", params);

        String event = get("/next");
        assertTrue(event, event.startsWith("HTTP/1.0 200 OK"));
        JSONObject json = new JSONObject(event.substring(event.indexOf("\n\n") + 2));
        assertEquals("Room_Enter", json.getString("eventId"));
        assertEquals("room", json.getJSONObject("params").getString("from"));

        assertTrue(get("/next").startsWith("HTTP/1.0 500"));
    }
}
