/*
 * Unlike PushMessage it has no droppable flag; msgId is kept as a field but has no getter.
 */
package com.belrivex.tami.message.protocol;

import java.io.Serializable;

/**
 * 定向消息（命令 0x8005）：msgType 决定 content（json 文本）解析成的类
 */
public class OrientationMessage implements Serializable {

    public int msgType;
    public String content;
    public String msgId;

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }
}
