/*
 * Runs SocketManager against a local server socket, served on its own thread, that uses the
 * client's frame layout. Each frame has a 15-byte header, with the total length at offset 2 and
 * the command at offset 7, followed by the body. The client authenticates, and the server replies
 * with a key and pushes an encrypted message. The test waits until the provider's callback gets
 * the push as an OnWheat and the server sees its ack. A second test feeds a room invite straight
 * into the room receivers with no activity open and expects no dialog.
 */
package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.message.pojo.OnWheat;
import com.belrivex.tami.message.security.TeaUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.event.ValueCallback;
import app.room.service.RoomSocketReceiver;
import app.socket.provider.Provider;

/**
 * Connects SocketManager to a local server that speaks the frame format: auth, then a 2457 push
 * that must reach the registered provider as an OnWheat and be acknowledged by msgId.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketManagerTest {

    /**
     * The key the server hands out in its auth reply and uses to encrypt the push and decrypt the
     * ack, 16 ASCII bytes.
     */
    private static final String KEY = "room-test-key-16";

    /**
     * Written by the server thread and read by the test thread, hence a copy-on-write list.
     */
    private final List<String> serverSeen = new CopyOnWriteArrayList<>();

    @Test
    public void pushIsAuthedDecryptedDispatchedAndAcked() throws Exception {
        // Port 0 lets the system pick a free port, which the client config below is given.
        ServerSocket server = new ServerSocket(0);
        Thread serverThread = new Thread(() -> serve(server));
        serverThread.start();

        final List<OnWheat> received = new ArrayList<>();
        ValueCallback<OnWheat> callback = received::add;
        Provider provider = new Provider() {
            @Override
            public List<ValueCallback> getReceivers(Class clazz) {
                // Only OnWheat pushes are routed to the callback, and every other class gets null.
                return clazz == OnWheat.class ? Collections.singletonList(callback) : null;
            }

            @Override
            public boolean isValid() {
                return true;
            }
        };

        ConnectionConfig config = new ConnectionConfig.Builder("127.0.0.1", server.getLocalPort())
                .setAppId("app1").setUserId("u1").setToken("t1").setAppKey("k1").build();
        SocketManager.getInstance().init(config);
        SocketManager.getInstance().registerProvider(provider);
        // Init and provider registration come before connect, so the provider is in place before
        // the push can arrive.
        SocketManager.getInstance().connect();

        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, idling the main looper each round so callbacks posted there run,
        // until both the push and the ack are in.
        while ((received.isEmpty() || !serverSeen.contains("ack:m1")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Closing both ends makes the server's next read throw, which ends serve().
        SocketManager.getInstance().disConnect();
        server.close();

        assertTrue(serverSeen.contains("auth:u1:t1"));
        assertEquals(1, received.size());
        assertEquals("r9", received.get(0).getRoomId());
        assertEquals(3, received.get(0).getOrderNo());
        assertTrue(serverSeen.contains("ack:m1"));
    }

    /**
     * Handles one connection, reading frame after frame until a read or parse throws.
     */
    private void serve(ServerSocket server) {
        try (Socket s = server.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = new byte[15];
                in.readFully(head);
                ByteBuffer bb = ByteBuffer.wrap(head);
                // The length field counts the header too, so a frame of total length 55 carries a
                // 40-byte body.
                byte[] body = new byte[bb.getInt(2) - 15];
                in.readFully(body);
                int cmd = bb.getShort(7);
                // Command 1 is the auth frame, whose plain JSON body gives the user id and token,
                // recorded as auth:u1:t1.
                if (cmd == 1) {
                    JSONObject auth = new JSONObject(new String(body, StandardCharsets.UTF_8));
                    serverSeen.add("auth:" + auth.getString("userId") + ":" + auth.getString("token"));
                    // The auth reply goes out as 0x8001 before the push is written, so the key
                    // reaches the client first.
                    write(out, 0x8001, ("{\"code\":0,\"encryKey\":\"" + KEY + "\"}").getBytes(StandardCharsets.UTF_8));
                    JSONObject push = new JSONObject();
                    push.put("msgType", 2101);
                    push.put("msgId", "m1");
                    push.put("content", "{\"roomId\":\"r9\",\"orderNo\":3,\"status\":1}");
                    write(out, 2457, TeaUtil.encrypt(push.toString().getBytes(StandardCharsets.UTF_8), KEY.getBytes()));
                } else if (cmd == 3) {
                    // Command 3 is the ack, whose body is decrypted with the same key to read the
                    // msgId, m1 here.
                    JSONObject ack = new JSONObject(new String(TeaUtil.decrypt(body, KEY.getBytes()), StandardCharsets.UTF_8));
                    serverSeen.add("ack:" + ack.getString("msgId"));
                }
            }
        } catch (Exception ignored) {
            // the client closed the connection
        }
    }

    /**
     * Builds one frame as a zero-filled 15-byte header plus the body. The absolute putInt and
     * putShort leave the position at 0, so position(15) is needed to append the body after the
     * header.
     */
    private static void write(OutputStream out, int cmd, byte[] body) throws Exception {
        ByteBuffer bb = ByteBuffer.allocate(15 + body.length);
        bb.putInt(2, 15 + body.length);
        bb.putShort(7, (short) cmd);
        bb.position(15);
        bb.put(body);
        out.write(bb.array());
        out.flush();
    }

    /** A room invite pushed while no screen is open (the app in the background) is dropped. */
    @Test
    public void roomInviteWithNoScreenOpenIsDropped() {
        InviteRoomMsg invite = new InviteRoomMsg();
        invite.roomId = "3001";

        // Delivers the invite to each receiver RoomSocketReceiver returns for InviteRoomMsg, as a
        // socket push would.
        for (ValueCallback receiver : new RoomSocketReceiver().getReceivers(InviteRoomMsg.class)) {
            receiver.onValue(invite);
        }
        // Runs work the receivers posted to the main thread before checking that no dialog
        // appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
