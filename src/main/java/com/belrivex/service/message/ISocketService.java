/*
 * Declares a serializable socket contract: init with a Context, a connection check, disconnect,
 * reconnect, and an init-then-authenticate call.
 */
package com.belrivex.service.message;

import android.content.Context;

import app.service.ServiceImpl;

import java.io.Serializable;

@ServiceImpl("com.belrivex.tami.message.api.SocketServiceImp")
public interface ISocketService extends Serializable {
    void init(Context context);
    boolean isConnected();
    void disConnect();

    void reConnect();

    void initThenAuthSocket();

}
