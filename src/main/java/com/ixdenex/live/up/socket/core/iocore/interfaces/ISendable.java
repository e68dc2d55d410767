/*
 * IPulseSendable extends this, so heartbeat packets use the same parse path.
 */
package com.ixdenex.live.up.socket.core.iocore.interfaces;

/**
 * 可发送的数据，parse 返回要写出的完整字节
 */
public interface ISendable {

    byte[] parse();
}
