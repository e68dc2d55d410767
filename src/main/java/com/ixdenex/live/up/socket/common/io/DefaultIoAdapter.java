/*
 * Moves whole byte arrays over blocking streams. read blocks until exactly length bytes have
 * arrived and throws EOFException if the stream ends first. A length of 0 gives an empty array,
 * and a negative length throws. write flushes after every array so nothing waits in a buffer.
 */
package com.ixdenex.live.up.socket.common.io;

import com.ixdenex.live.up.socket.core.io.IoAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DefaultIoAdapter implements IoAdapter {

    @Override
    public byte[] read(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        new DataInputStream(in).readFully(data);
        return data;
    }

    @Override
    public void write(OutputStream out, byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }
}
