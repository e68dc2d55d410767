/*
 * Contract for moving whole byte arrays over streams; DefaultIoAdapter reads with readFully and
 * flushes after each write.
 */
package com.ixdenex.live.up.socket.core.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据读写方式
 */
public interface IoAdapter {

    /**
     * 读满 length 个字节，流结束时抛出异常
     */
    byte[] read(InputStream in, int length) throws IOException;

    void write(OutputStream out, byte[] data) throws IOException;
}
