package com.ixdenex.live.up.socket.client.sdk.client.protocol;

/**
 * 数据格式
 */
public interface ProtocolAdapter {
}
