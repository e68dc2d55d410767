/*
 * Adapts the ISocketService interface onto the SocketManager singleton. init creates the message
 * receiver. initThenAuthSocket closes any current link and, when the stored app id, token and user
 * id are all non-empty, builds a connection config, connects, and wires up the receiver, the token
 * callback and the status listener. The other methods forward straight to SocketManager. init must
 * run before initThenAuthSocket, or a null receiver is registered.
 */
package com.belrivex.tami.message.api;

import android.content.Context;
import android.text.TextUtils;

import com.belrivex.service.message.ISocketService;
import com.belrivex.service.message.ITokenCallback;

import app.base.AppContext;
import app.message.receiver.LinkEventPublisher;
import app.message.receiver.SocketMessageReceiver;
import app.service.ServiceLocator;
import app.socket.ConnectionConfig;
import app.socket.SocketManager;
import app.user.AppConfig;
import app.user.UserInfoUtils2;

import java.io.Serializable;

/**
 * 类说明 socket 连接接口
 */
public class SocketServiceImp implements ISocketService, Serializable {

    /**
     * Receiver handed to SocketManager; it is created once in init and reused on every reconnect.
     */
    private SocketMessageReceiver provider;

    /**
     * True only while initThenAuthSocket is running, so a nested call returns at once.
     */
    private boolean isExcute = false;

    @Override
    public void disConnect() {
        SocketManager.getInstance().disConnect();
    }

    @Override
    public void init(Context context) {
        provider = new SocketMessageReceiver();
    }

    @Override
    public void initThenAuthSocket() {

        if (isExcute == true) {
            return;
        }

        isExcute = true;

        // Closes the existing link before a new config is applied.
        disConnect();

        String appId = AppConfig.getCurrentAppId();
        String appToken = UserInfoUtils2.getRegisterBean(AppContext.getContext()).token;
        String userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;

        // If any of the three credentials is empty, nothing reconnects and the socket stays
        // closed.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appToken) && !TextUtils.isEmpty(appId)) {
            ConnectionConfig config = new ConnectionConfig.Builder(AppConfig.getStaticHost(), 8888).
                    setAppId(appId).
                    setToken(appToken).
                    setUserId(userId).
                    setAppKey(AppConfig.getDeviceCode()).
                    build();
            SocketManager.getInstance().init(config);
            SocketManager.getInstance().connect();
            // The receiver is removed and then added again, so each run registers it afresh.
            SocketManager.getInstance().unregisterProvider(provider);
            SocketManager.getInstance().registerProvider(provider);
            SocketManager.getInstance().registerTokenCallback(ServiceLocator.getService(ITokenCallback.class));
            SocketManager.getInstance().registerStatusListener(LinkEventPublisher.getInstance());
        }

        isExcute = false;

    }

    @Override
    public boolean isConnected() {
        return isSocketConnected();
    }

    public boolean isSocketConnected() {
        return SocketManager.getInstance().isConnected();
    }

    @Override
    public void reConnect() {
        SocketManager.getInstance().reConnect();
    }

}
