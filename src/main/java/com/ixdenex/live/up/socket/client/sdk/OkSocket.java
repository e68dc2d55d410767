/*
 * Entry point that wraps a ConnectionInfo in a new connection object; nothing connects until
 * connect() is called on it.
 */
package com.ixdenex.live.up.socket.client.sdk;

import com.ixdenex.live.up.socket.client.impl.client.ConnectionManagerImpl;
import com.ixdenex.live.up.socket.client.sdk.client.ConnectionInfo;
import com.ixdenex.live.up.socket.client.sdk.client.connection.IConnectionManager;

/**
 * 连接入口
 */
public class OkSocket {

    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManagerImpl(info);
    }
}
