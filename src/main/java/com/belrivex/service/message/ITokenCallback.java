/*
 * Declares serializable token-check callbacks: success with a user id, an AuthStatusCallback error
 * code, or an incorrect or invalid token.
 */
package com.belrivex.service.message;

import app.service.ServiceImpl;

import java.io.Serializable;

@ServiceImpl("com.belrivex.tami.tami.message.TamiTokenCallbackImpl")
public interface ITokenCallback extends Serializable {

    void onError(AuthStatusCallback.ErrorCode code);

    void onSuccess(String user_id);

    void onTokenIncorrect();

    void onTokenInvalid();
}
