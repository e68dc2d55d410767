/*
 * Passed to disconnection listeners when disconnect() is called, marking the close as manual.
 */
package com.ixdenex.live.up.socket.client.impl.exceptions;

/**
 * 主动断开连接时交给断开回调的异常
 */
public class ManuallyDisconnectException extends RuntimeException {

    public ManuallyDisconnectException() {
        super("manually disconnect");
    }
}
