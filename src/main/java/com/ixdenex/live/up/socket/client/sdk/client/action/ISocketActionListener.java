/*
 * Callbacks that ConnectionManagerImpl posts to the main thread for connect results, read-thread
 * start and stop, each received packet, each written item or pulse, and disconnection.
 */
package com.ixdenex.live.up.socket.client.sdk.client.action;

import com.ixdenex.live.up.socket.client.sdk.client.ConnectionInfo;
import com.ixdenex.live.up.socket.core.iocore.interfaces.IPulseSendable;
import com.ixdenex.live.up.socket.core.iocore.interfaces.ISendable;
import com.ixdenex.live.up.socket.core.pojo.OriginalData;

/**
 * 连接事件回调，都在主线程回调
 */
public interface ISocketActionListener {

    /**
     * Passed as the action argument, one string per callback, so a listener can log or switch on
     * it.
     */
    String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    String ACTION_CONNECTION_FAILED = "action_connection_failed";
    String ACTION_DISCONNECTION = "action_disconnection";
    String ACTION_READ_THREAD_START = "action_read_thread_start";
    String ACTION_READ_THREAD_SHUTDOWN = "action_read_thread_shutdown";
    String ACTION_READ_COMPLETE = "action_read_complete";
    String ACTION_WRITE_COMPLETE = "action_write_complete";

    void onSocketIOThreadStart(String action);

    /**
     * ConnectionManagerImpl reports this only from its read loop; a write failure arrives as
     * onSocketDisconnection.
     */
    void onSocketIOThreadShutdown(String action, Exception e);

    void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data);

    void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data);

    void onPulseSend(ConnectionInfo info, IPulseSendable data);

    void onSocketDisconnection(ConnectionInfo info, String action, Exception e);

    void onSocketConnectionSuccess(ConnectionInfo info, String action);

    void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e);
}
