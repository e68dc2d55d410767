// Stand-in for the room socket server the app connects to (app/socket/SocketManager). Frames: 15-byte
// header, big-endian total length at offset 2, byte 6 set when the body is encrypted, command at bytes
// 7-8. Auth (1) gets 0x8001 and pulses (2) get 0x8002, both plain JSON; pushes (2457) are JSON encrypted
// with the app's TeaUtil under the key the auth reply hands out, and stay pending until acked (3) by msgId.
package standin.server;

import com.belrivex.tami.message.security.TeaUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class RoomSocket {

    static final int AUTH = 0x0001, PULSE = 0x0002, AUTH_RES = 0x8001, PULSE_RES = 0x8002, PUSH = 2457, PUSH_ACK = 0x0003;

    /** token to userId, shared with the backend that hands the tokens out. */
    Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<Conn>> byUser = new ConcurrentHashMap<>();
    private final AtomicLong msgIds = new AtomicLong(System.currentTimeMillis());
    private final Gson gson = new Gson();

    void start(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        try {
            server.bind(new InetSocketAddress("127.0.0.1", port));
        } catch (BindException e) {
            // Another process holds the port; the app then can't reach this socket, but HTTP still works.
            server.bind(new InetSocketAddress("127.0.0.1", 0));
            System.out.println("stand-in socket: port " + port + " taken, listening on " + server.getLocalPort());
        }
        daemon("standin-socket", () -> {
            while (true) {
                Socket s = server.accept();
                daemon("standin-socket-conn", new Conn(s)::run);
            }
        });
    }

    /** Pushes one message of the given type to every connection of the given users. */
    void push(Collection<String> userIds, int msgType, Object content) {
        for (String userId : userIds) {
            for (Conn c : byUser.getOrDefault(userId, List.of())) {
                String msgId = String.valueOf(msgIds.incrementAndGet());
                JsonObject env = new JsonObject();
                env.addProperty("msgId", msgId);
                env.addProperty("msgType", msgType);
                env.addProperty("content", gson.toJson(content));
                env.addProperty("droppable", false);
                byte[] body = TeaUtil.encrypt(env.toString().getBytes(StandardCharsets.UTF_8), c.key.getBytes());
                c.pending.put(msgId, body);
                c.send(PUSH, body);
            }
        }
    }

    static byte[] frame(int cmd, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(15 + body.length);
        b.putInt(2, 15 + body.length);
        b.put(6, (byte) (cmd == PUSH ? 1 : 0));
        b.put(7, (byte) (cmd >> 8));
        b.put(8, (byte) cmd);
        b.position(15);
        b.put(body);
        return b.array();
    }

    private static void daemon(String name, IoTask task) {
        Thread t = new Thread(() -> {
            try {
                task.run();
            } catch (IOException ignored) {
                // connection closed
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    interface IoTask {
        void run() throws IOException;
    }

    final class Conn {
        final Socket socket;
        final String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        final Map<String, byte[]> pending = new ConcurrentHashMap<>();
        String userId;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() throws IOException {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] head = new byte[15];
                while (true) {
                    in.readFully(head);
                    byte[] body = new byte[ByteBuffer.wrap(head).getInt(2) - 15];
                    in.readFully(body);
                    String text = new String(head[6] == 1 ? TeaUtil.decrypt(body, key.getBytes()) : body, StandardCharsets.UTF_8);
                    handle(((head[7] & 0xff) << 8) | (head[8] & 0xff), JsonParser.parseString(text).getAsJsonObject());
                }
            } finally {
                if (userId != null) {
                    byUser.getOrDefault(userId, List.of()).remove(this);
                }
            }
        }

        private void handle(int cmd, JsonObject json) {
            if (cmd == AUTH) {
                JsonObject res = new JsonObject();
                String owner = json.has("token") ? tokens.get(json.get("token").getAsString()) : null;
                if (owner == null) {
                    res.addProperty("code", 2);
                } else {
                    userId = owner;
                    byUser.computeIfAbsent(owner, k -> new CopyOnWriteArrayList<>()).add(this);
                    res.addProperty("code", 0);
                    res.addProperty("encryKey", key);
                }
                send(AUTH_RES, res.toString().getBytes(StandardCharsets.UTF_8));
            } else if (cmd == PUSH_ACK) {
                pending.remove(json.get("msgId").getAsString());
            } else if (cmd == PULSE) {
                JsonObject res = new JsonObject();
                res.addProperty("code", 0);
                res.addProperty("time", System.currentTimeMillis());
                send(PULSE_RES, res.toString().getBytes(StandardCharsets.UTF_8));
                // pushes not acked by the next pulse go out again; the client drops repeats by msgId
                for (byte[] body : pending.values()) {
                    send(PUSH, body);
                }
            }
        }

        void send(int cmd, byte[] body) {
            try {
                synchronized (this) {
                    OutputStream out = socket.getOutputStream();
                    out.write(frame(cmd, body));
                    out.flush();
                }
            } catch (IOException e) {
                // the reader thread sees the closed socket and drops the connection
            }
        }
    }
}
