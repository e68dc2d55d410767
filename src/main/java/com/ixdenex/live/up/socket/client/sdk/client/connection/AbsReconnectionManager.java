/*
 * Listener base that gives every callback an empty body, so a reconnection subclass overrides just
 * the events it acts on. It binds itself to one connection through attach, which
 * ConnectionManagerImpl.option calls when the options carry a reconnection manager.
 */
package com.ixdenex.live.up.socket.client.sdk.client.connection;

import com.ixdenex.live.up.socket.client.sdk.client.ConnectionInfo;
import com.ixdenex.live.up.socket.client.sdk.client.action.ISocketActionListener;
import com.ixdenex.live.up.socket.core.iocore.interfaces.IPulseSendable;
import com.ixdenex.live.up.socket.core.iocore.interfaces.ISendable;
import com.ixdenex.live.up.socket.core.pojo.OriginalData;

/**
 * 重连管理器，挂到连接上收听断开和连接失败
 */
public abstract class AbsReconnectionManager implements ISocketActionListener {

    /**
     * Set once by attach; volatile so callbacks and other threads see the bound connection.
     */
    protected volatile IConnectionManager mConnectionManager;

    public synchronized void attach(IConnectionManager manager) {
        // Only the first manager is kept; later attach calls, even with another connection, change
        // nothing.
        if (mConnectionManager == null) {
            mConnectionManager = manager;
            manager.registerReceiver(this);
        }
    }

    @Override
    public void onSocketIOThreadStart(String action) {
    }

    @Override
    public void onSocketIOThreadShutdown(String action, Exception e) {
    }

    @Override
    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
    }

    @Override
    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
    }

    @Override
    public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
    }

    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
    }
}
