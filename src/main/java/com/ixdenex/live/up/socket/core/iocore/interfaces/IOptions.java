/*
 * Read-only settings for the socket core: per-direction buffer sizes and byte orders, plus the
 * IoAdapter that does the stream work.
 */
package com.ixdenex.live.up.socket.core.iocore.interfaces;

import com.ixdenex.live.up.socket.core.io.IoAdapter;

import java.nio.ByteOrder;

public interface IOptions {

    boolean isDebug();

    int getReadBufferSize();

    int getWriteBufferSize();

    ByteOrder getReadByteOrder();

    IoAdapter getIoAdapter();

    int getPendingQueueSize();

    ByteOrder getWriteByteOrder();
}
