/*
 * Heartbeat payload of app id, user id and app key. It is marked IPulseSendable and left
 * unencrypted, so parsing it never depends on AbsMessage.sEncryKey being set.
 */
package com.belrivex.tami.message.protocol;

import com.ixdenex.live.up.socket.core.iocore.interfaces.IPulseSendable;

/**
 * 心跳消息（命令 0x0002，不加密），回复为 PluseResMessage（0x8002）
 */
public class PluseMessage extends AbsMessage implements IPulseSendable {

    public String appId;
    public String userId;
    public String appKey;

    public PluseMessage(String appId, String userId, String appKey) {
        this.appId = appId;
        this.userId = userId;
        this.appKey = appKey;
    }

    @Override
    protected int getCommand() {
        return 0x0002;
    }

    @Override
    protected boolean isEncrypt() {
        return false;
    }
}
