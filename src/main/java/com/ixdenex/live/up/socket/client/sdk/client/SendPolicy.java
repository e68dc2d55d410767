package com.ixdenex.live.up.socket.client.sdk.client;

/**
 * 发送策略
 */
public class SendPolicy {
}
