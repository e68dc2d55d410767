/*
 * Host and port of a server, read by ConnectionManagerImpl to open its socket; toString gives
 * host:port, which appears in thread names and logs.
 */
package com.ixdenex.live.up.socket.client.sdk.client;

import java.io.Serializable;

/**
 * 连接地址
 */
public class ConnectionInfo implements Serializable {

    private String ip;
    private int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
