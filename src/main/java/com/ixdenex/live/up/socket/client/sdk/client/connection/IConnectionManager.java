/*
 * Contract for one socket connection: option sets the settings, connect and disconnect open and
 * close it, send writes a sendable packet, and registerReceiver adds a listener for socket events.
 * option and send return the manager so calls can be chained.
 */
package com.ixdenex.live.up.socket.client.sdk.client.connection;

import com.ixdenex.live.up.socket.client.impl.client.PulseManager;
import com.ixdenex.live.up.socket.client.sdk.client.OkSocketOptions;
import com.ixdenex.live.up.socket.client.sdk.client.action.ISocketActionListener;
import com.ixdenex.live.up.socket.core.iocore.interfaces.ISendable;

public interface IConnectionManager {

    IConnectionManager option(OkSocketOptions options);

    void connect();

    void disconnect();

    boolean isConnect();

    IConnectionManager send(ISendable sendable);

    void registerReceiver(ISocketActionListener listener);

    PulseManager getPulseManager();
}
