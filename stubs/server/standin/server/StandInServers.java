// Stand-in for the app's backend gateway and room socket server, which can't be had here. Starts both
// in this process on 127.0.0.1 and points the app at them through the hosts setting.
package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class StandInServers {

    /**
     * Kept in the system properties, not a static field: each Robolectric sandbox loads this class
     * again, and the servers must be started once per JVM.
     */
    private static final String PAY_HOOK = "standin.server.markPaid";

    private static final String BASE_URL = "standin.server.baseUrl";

    private StandInServers() {
    }

    /**
     * Starts the HTTP backend on a free local port and the room socket on 127.0.0.1:8888 (the port
     * SocketServiceImp connects to), then sets tami.baseUrl and tami.staticHost. Later calls only set
     * the two properties again (another test may have pointed them elsewhere).
     */
    public static synchronized void start() {
        if (System.getProperties().containsKey(PAY_HOOK)) {
            System.setProperty("tami.baseUrl", System.getProperty(BASE_URL));
            System.setProperty("tami.staticHost", "127.0.0.1");
            return;
        }
        try {
            RoomSocket socket = new RoomSocket();
            socket.start(8888);
            Backend backend = new Backend(socket);
            socket.tokens = backend.tokens;
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", backend);
            http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            System.setProperty(BASE_URL, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
            System.setProperty("tami.baseUrl", System.getProperty(BASE_URL));
            System.setProperty("tami.staticHost", "127.0.0.1");
            System.getProperties().put(PAY_HOOK, (Consumer<String>) backend::markPaid);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * For tests only: marks a recharge order paid and credits its coins. Nothing in the app or the
     * stand-in calls this; every order the app creates stays unpaid.
     */
    @SuppressWarnings("unchecked")
    public static void markPaidForTest(String orderId) {
        ((Consumer<String>) System.getProperties().get(PAY_HOOK)).accept(orderId);
    }
}
