/*
 * Its JSON body is just msgId, and it stays encrypted, so sEncryKey must already be set when it is
 * parsed.
 */
package com.belrivex.tami.message.protocol;

/**
 * 推送（2457）的回执（命令 0x0003）
 */
public class ResMessage extends AbsMessage {

    public String msgId;

    public ResMessage(String msgId) {
        this.msgId = msgId;
    }

    @Override
    protected int getCommand() {
        return 0x0003;
    }
}
