// Stand-in for the app's backend gateway and room socket server, which can't be had here. Starts both
// in this process on 127.0.0.1 and points the app at them through the hosts setting; the backend's IM
// messages (the call signalling) go to the Rong IM stand-in of the same process.
package standin.server;

import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class StandInServers {

    /**
     * Kept in the system properties, not a static field: each Robolectric sandbox loads this class
     * again, and the servers must be started once per JVM.
     */
    private static final String PAY_HOOK = "standin.server.markPaid";

    private static final String BASE_URL = "standin.server.baseUrl";

    /** Kept like PAY_HOOK: how the backend's IM messages reach the IM stand-in of the app started last. */
    static final String IM_HOOK = "standin.server.im";

    private static final RongIMClient.ConnectCallback CONNECTED = new RongIMClient.ConnectCallback() {
        @Override
        public void onSuccess(String userId) {
        }

        @Override
        public void onError(RongIMClient.ConnectionErrorCode errorCode) {
        }

        @Override
        public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
        }
    };

    private StandInServers() {
    }

    /**
     * Starts the HTTP backend on a free local port and the room socket on 127.0.0.1:8888 (the port
     * SocketServiceImp connects to), then sets tami.baseUrl and tami.staticHost. Later calls only set
     * the two properties again (another test may have pointed them elsewhere). Each call also points
     * the backend's IM messages at this app's IM stand-in.
     */
    public static synchronized void start() {
        System.getProperties().put(IM_HOOK, (Consumer<String[]>) StandInServers::sendIm);
        if (System.getProperties().containsKey(PAY_HOOK)) {
            System.setProperty("tami.baseUrl", System.getProperty(BASE_URL));
            System.setProperty("tami.staticHost", "127.0.0.1");
            return;
        }
        try {
            RoomSocket socket = new RoomSocket();
            socket.start(8888);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // before the backend, which addresses its pictures under its own base URL
            System.setProperty(BASE_URL, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
            Backend backend = new Backend(socket);
            socket.tokens = backend.tokens;
            http.createContext("/", backend);
            http.createContext("/picture/", Backend::picture);
            http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            System.setProperty("tami.baseUrl", System.getProperty(BASE_URL));
            System.setProperty("tami.staticHost", "127.0.0.1");
            System.getProperties().put(PAY_HOOK, (Consumer<String>) backend::markPaid);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Delivers an IM message (from uid, to uid, type name, encoded content) as the IM server does for
     * the backend: on the main thread, through the IM stand-in's own delivery of a message the sender
     * sends, on the sender's connection for that one send.
     */
    private static void sendIm(String[] m) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RongIMClient im = RongIMClient.getInstance();
            String current = im.getCurrentUserId();
            RongIMClient.connect(m[0], CONNECTED);
            im.sendMessage(Message.obtain(m[1], Conversation.ConversationType.PRIVATE,
                    RongIMClient.decode(m[2], m[3].getBytes(StandardCharsets.UTF_8))), null, null, null);
            if (current == null) {
                im.logout();
            } else {
                RongIMClient.connect(current, CONNECTED);
            }
        });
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
