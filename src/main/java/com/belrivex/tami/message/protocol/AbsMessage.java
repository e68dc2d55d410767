/*
 * Base for outgoing socket messages. A subclass supplies its command number and whether to
 * encrypt. parse, the ISendable method, turns the subclass's fields into JSON and frames them.
 */
package com.belrivex.tami.message.protocol;

import com.belrivex.tami.message.security.TeaUtil;
import com.google.gson.Gson;
import com.ixdenex.live.up.socket.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 发送给服务端的消息。一包 = 15 字节包头 + 包体（消息的 json）：
 * 包头 [2,6) 为整包长度（大端 int，含包头），[6] 为 1 表示包体已加密，[7,9) 为命令号，其余为 0。
 * 包体用 TeaUtil 按 sEncryKey 加密，鉴权和心跳两种消息不加密（服务端的回复 0x8001/0x8002 同样不加密）。
 */
public abstract class AbsMessage implements ISendable {

    public static final int HEAD_LENGTH = 0x0f;

    /**
     * 鉴权回复里下发的加密 key
     */
    public static String sEncryKey;

    protected abstract int getCommand();

    protected boolean isEncrypt() {
        return true;
    }

    @Override
    public byte[] parse() {
        // Gson skips static fields, so HEAD_LENGTH and sEncryKey never enter the body.
        byte[] body = new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        if (isEncrypt()) {
            // sEncryKey must be set before any encrypting message is parsed, or getBytes throws
            // NullPointerException.
            body = TeaUtil.encrypt(body, sEncryKey.getBytes());
        }
        ByteBuffer bb = ByteBuffer.allocate(HEAD_LENGTH + body.length);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(2, HEAD_LENGTH + body.length);
        bb.put(6, (byte) (isEncrypt() ? 1 : 0));
        bb.putShort(7, (short) getCommand());
        // Absolute puts leave the position at 0, hence the explicit move; a 20-byte body makes a
        // 35-byte packet, and unwritten header bytes stay zero.
        bb.position(HEAD_LENGTH);
        bb.put(body);
        return bb.array();
    }
}
