/*
 * Sends app id, user id, token and app key as plain JSON fields. Since it skips encryption, it can
 * be parsed before AbsMessage.sEncryKey has any value.
 */
package com.belrivex.tami.message.protocol;

/**
 * 鉴权消息（命令 0x0001，不加密），回复为 AuthResMessage（0x8001）
 */
public class AuthMessage extends AbsMessage {

    public String appId;
    public String userId;
    public String token;
    public String appKey;

    public AuthMessage(String appId, String userId, String token, String appKey) {
        this.appId = appId;
        this.userId = userId;
        this.token = token;
        this.appKey = appKey;
    }

    @Override
    protected int getCommand() {
        return 0x0001;
    }

    @Override
    protected boolean isEncrypt() {
        return false;
    }
}
