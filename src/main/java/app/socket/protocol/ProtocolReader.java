/*
 * Frames incoming packets with a fixed 15-byte header whose 4-byte int at offset 2 holds the total
 * packet length.
 */
package app.socket.protocol;

import com.ixdenex.live.up.socket.core.protocol.IReaderProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ProtocolReader implements IReaderProtocol {
    @Override
    public int getHeaderLength() {
        return 15;
    }

    @Override
    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
        int bodyLength = 0;
        if (header != null && header.length == getHeaderLength()) {
            ByteBuffer bb = ByteBuffer.wrap(header);
            bb.order(byteOrder);
            // A length field of 40 gives a body of 25; a null or wrong-sized header yields 0.
            bodyLength = bb.getInt(2) - getHeaderLength();
        }
        return bodyLength;
    }
}
