/*
 * Reacts to token-authentication results. Success is announced as an EventBus event. An invalid or
 * incorrect token tears down the socket connection and opens the login screen. An error only
 * builds a local message string.
 */
package com.belrivex.tami.tami.message;

import android.os.Handler;

import com.belrivex.service.message.AuthStatusCallback;
import com.belrivex.service.message.ISocketService;
import com.belrivex.service.message.ITokenCallback;
import com.belrivex.tami.tami.ActivityMgr;

import app.push.model.EventCarrier;
import app.service.ServiceLocator;
import app.base.AppContext;
import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public class TamiTokenCallbackImpl implements ITokenCallback, Serializable {
    private static String TAG = "riley";
    public Handler handler;
    @Override
    public void onSuccess(String token) {
        // Posts EventCarrier 20000 through EventBus; the token itself is not passed on.
        EventBus.getDefault().post( new EventCarrier(20000));
    }

    @Override
    public void onTokenInvalid() {
        // Both token-failure callbacks run the same two steps: drop the socket-service connection,
        // then start login from the application context instead of an activity.
        ServiceLocator.getService(ISocketService.class).disConnect();
        ActivityMgr.startLogin(AppContext.getContext());
    }

    @Override
    public void onTokenIncorrect() {
        ServiceLocator.getService(ISocketService.class).disConnect();
        ActivityMgr.startLogin(AppContext.getContext());
    }

    @Override
    public void onError(AuthStatusCallback.ErrorCode errorCode) {
        // The built string goes nowhere, so errors cause no visible reaction.
        String s = "onError:" +errorCode;
    }

}
