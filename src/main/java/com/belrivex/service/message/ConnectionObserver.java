/*
 * Each of the four methods reports one connection state: connected, disconnected, connect failed
 * or reconnecting.
 */
package com.belrivex.service.message;

/** 连接状态回调接口 */
public interface ConnectionObserver {

    void onConnected();
    void onDisconnected();
    void onConnectFailed();
    void onReconnecting();

}
