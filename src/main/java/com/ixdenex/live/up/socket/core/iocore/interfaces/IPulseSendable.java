package com.ixdenex.live.up.socket.core.iocore.interfaces;

/**
 * 心跳数据
 */
public interface IPulseSendable extends ISendable {
}
