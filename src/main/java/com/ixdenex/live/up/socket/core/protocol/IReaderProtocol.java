/*
 * getBodyLength decodes the header bytes with the byte order passed in.
 */
package com.ixdenex.live.up.socket.core.protocol;

import java.nio.ByteOrder;

/**
 * 包头协议：包头长度固定，包体长度从包头读出
 */
public interface IReaderProtocol {

    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
