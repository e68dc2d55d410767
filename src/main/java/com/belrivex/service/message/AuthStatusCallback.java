package com.belrivex.service.message;

/**
 * Result of the socket's auth handshake: accepted (with the token in use), token wrong, token
 * expired, or another error.
 */
public interface AuthStatusCallback {

    /**
     * Auth failures other than a wrong or expired token.
     */
    enum ErrorCode {
    }

    void onSuccess(String token);

    void onError(ErrorCode code);

    void onTokenIncorrect();

    void onTokenInvalid();
}
