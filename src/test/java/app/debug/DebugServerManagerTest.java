package app.debug;

import static org.junit.Assert.assertTrue;

import com.belrivex.tami.tami.login.LoginActivity;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorConfig;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInLogin;
import standin.server.StandInServers;

/**
 * The debug server the behaviour log starts on 9988 when the app's behaviour config has debug on
 * (the Application's start sets it up with debug off): "/" is the page, any other path the oldest
 * event the app tracked since, here the login screen's visit, and a 500 once no event is queued.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugServerManagerTest {

    // the port UserBehaviorLog.init starts the server on
    private static final int port = 9988;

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
    public void servesPageThenTheEventsTheAppTrackedThenError() throws Exception {
        StandInServers.start();
        // as AppInitializer sets up the behaviour log, with debug on
        UserBehaviorManager.get().init(RuntimeEnvironment.getApplication(), new UserBehaviorConfig().setDebug(true));

        String page = get("/");
        assertTrue(page, page.startsWith("HTTP/1.0 200 OK"));
        assertTrue(page.contains("Content-Type: text/html"));
        assertTrue(page.contains("<html>"));

        // the server takes the events from a thread of its own
        StandInLogin.waitFor(() -> EventLogRegistry.getListener().getListener() != null);
        Robolectric.buildActivity(LoginActivity.class).setup();
        List<String> events = new ArrayList<>();
        JSONObject visit = null;
        for (String event; (event = get("/next")).startsWith("HTTP/1.0 200 OK"); ) {
            JSONObject json = new JSONObject(event.substring(event.indexOf("\n\n") + 2));
            events.add(json.getString("eventId"));
            visit = json.getString("eventId").equals("Tami_loginpage_visit") ? json : visit;
        }
        assertTrue(events.toString(), visit != null);
        assertTrue(visit.getLong("createTime") > 0);
        assertTrue(get("/next").startsWith("HTTP/1.0 500"));
    }
}
