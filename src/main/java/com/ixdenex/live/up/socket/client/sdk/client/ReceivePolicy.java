package com.ixdenex.live.up.socket.client.sdk.client;

/**
 * 接收策略
 */
public class ReceivePolicy {
}
