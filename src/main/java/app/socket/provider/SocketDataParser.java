/*
 * Turns raw socket frames into model objects and forwards them, along with connection lifecycle
 * events, to the dispatcher. The frame head gives a command code, and that code picks a registered
 * model class. The body is decrypted unless the command is exempt, Gson builds the model, and an
 * optional per-command BaseParser reworks it. Commands must be registered before their frames
 * arrive, or those frames are dropped with a log.
 */
package app.socket.provider;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.belrivex.tami.message.protocol.AbsMessage;
import com.belrivex.tami.message.protocol.ResMessage;
import com.belrivex.tami.message.security.TeaUtil;
import com.ixdenex.live.up.socket.client.sdk.client.ConnectionInfo;
import com.ixdenex.live.up.socket.client.sdk.client.action.ISocketActionListener;
import com.ixdenex.live.up.socket.core.iocore.interfaces.IPulseSendable;
import com.ixdenex.live.up.socket.core.iocore.interfaces.ISendable;
import com.ixdenex.live.up.socket.core.pojo.OriginalData;
import com.ixdenex.live.up.socket.core.utils.SLog;

import app.socket.SocketManager;
import app.socket.codec.PacketChecker;
import app.socket.dispatch.Dispatcher;
import app.socket.model.ActionResult;
import app.user.RuntimeState;
import app.util.StackTraceLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * socket数据的解析类，主要是用来解析数据
 */
public class SocketDataParser extends MessageParser<OriginalData>
        implements ISocketActionListener, ParserRegistry {

    /**
     * Message ids already handled for the receipt command. A duplicate id still gets a receipt but
     * skips the secondary parser, so its plain Gson result is dispatched.
     */
    private Set handledMsgIds = new HashSet<>();

    public SparseArray<Class> classes = new SparseArray<>();
    public Gson gson = new Gson();
    /**
     * Secondary parsers keyed by command code; when this is null, only the Gson result is used.
     */
    public SparseArray<BaseParser> parsers;

    public SocketDataParser(Dispatcher dispatcher, SparseArray<BaseParser> parsers) {
        super(dispatcher);
        this.parsers = parsers;
    }

    @Override
    public void register(int cmd, Class clazz) {
        classes.put(cmd, clazz);
    }

    @Override
    public void handle(OriginalData originalData) {

        int cmdCode = PacketChecker.parseCommand(originalData.getHeadBytes());
        Class targetClass = classes.get(cmdCode);
        // Unregistered command codes stop here and nothing is dispatched for them.
        if (targetClass == null) {
            SLog.e("targetClass is null when parsing And cmd is " + cmdCode);
            return;
        }

        SLog.w("parse: sixteen code " + Integer.toHexString(cmdCode) + " object " + targetClass);

        byte[] bodyBiEndian = toBigEndian(originalData.getBodyBytes());
        Object msg = parseBody(cmdCode, targetClass, bodyBiEndian);
        dispatcher.dispatch(msg);
    }

    private Object parseBody(int cmdCode, Class clazz, byte[] body) {
        if (body == null)
            return null;

        String json = new String(decrypt(cmdCode, body), Charset.defaultCharset());
        if (!TextUtils.equals(json, "{}")) {
            StackTraceLogger.logTagged("parseObject", "json  " + json);
        }
        // Every frame with a non-null body refreshes lastSyncTime, whatever its command.
        RuntimeState.lastSyncTime = System.currentTimeMillis();
        // The registered class is built first; a secondary parser then receives this object, not
        // the JSON, and its return value replaces it.
        Object result = gson.fromJson(json, clazz);
        if (null != parsers) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String msgId = jsonObject.optString("msgId");
                // 此命令的消息需要回执，并按msgId去重
                if (cmdCode == 2457) {

                    ResMessage resMessage = new ResMessage(msgId);
                    // A receipt goes out unless the JSON sets droppable to true; a missing field
                    // reads as false, so sending a receipt is the default.
                    final boolean isDroppable = jsonObject.optBoolean("droppable");
                    if (!isDroppable) {
                        SocketManager.getInstance().send(resMessage);
                        SLog.e("send: msgId" + msgId);
                    }
                    if (!handledMsgIds.contains(msgId)) {
                        handledMsgIds.add(msgId);
                        BaseParser parser = parsers.get(cmdCode);
                        if (parser != null) {
                            result = parser.parse(result);
                        }
                    }
                } else {
                    BaseParser parser = parsers.get(cmdCode);
                    if (parser != null) {
                        result = parser.parse(result);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Commands other than the two exempt codes are decrypted with the key stored after
     * authentication, so those frames must not arrive before the auth reply sets it.
     */
    private byte[] decrypt(int cmdCode, byte[] body) {
        // 这两个命令的数据不加密
        if (cmdCode != 32769 && cmdCode != 32770) {
            body = TeaUtil.decrypt(body, AbsMessage.sEncryKey.getBytes());
            SLog.e("decryptIfAbsent  code: " + Integer.toHexString(cmdCode) + " :   " + new String(body));
        }
        return body;
    }

    /**
     * The result is a byte-for-byte copy of the body, since a ByteBuffer's order only affects
     * multi-byte reads and writes.
     */
    private byte[] toBigEndian(byte[] bodyWith2Crc) { // 设置为大端模式
        ByteBuffer buffer = ByteBuffer.allocate(bodyWith2Crc.length);
        // 设置大小端模式，default为BIG_ENDIAN
        buffer.order(ByteOrder.BIG_ENDIAN);

        buffer.put(bodyWith2Crc, 0, bodyWith2Crc.length);
        return buffer.array();
    }

    //region=====================OkSocket回调=======================
    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        SLog.w("onSocketConnectionSuccess " + action);

        // Each of the five connection and IO-thread callbacks dispatches an ActionResult carrying
        // its action string, which the connection receiver switches on.
        dispatcher.dispatch(new ActionResult(action));
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        SLog.w("onSocketConnectionFailed " + e.getMessage());

        dispatcher.dispatch(new ActionResult(action));

    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        SLog.w("onSocketDisconnection " + e.getMessage());

        dispatcher.dispatch(new ActionResult(action));
    }

    @Override
    public void onSocketIOThreadStart(String action) {
        SLog.w("onSocketIOThreadStart " + action);

        dispatcher.dispatch(new ActionResult(action));
    }

    @Override
    public void onSocketIOThreadShutdown(String action, Exception e) {
        SLog.w("onSocketIOThreadShutdown " + e.getMessage());

        dispatcher.dispatch(new ActionResult(action));
    }

    @Override
    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
        // Each read frame is parsed and dispatched synchronously inside this callback.
        handle(data);
    }

    @Override
    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
        SLog.w("onSocketWriteResponse " + data);
        StackTraceLogger.logTagged("OkSocket","sendData  " + data);
        // Written data is dispatched as its own type and reaches receivers only if some provider
        // registered that exact class.
        dispatcher.dispatch(data);
    }

    @Override
    public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
        SLog.w("onPulseSend " + data);
    }
    //endregion
}
