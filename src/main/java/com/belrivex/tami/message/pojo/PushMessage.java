package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * 推送消息（命令 2457）：msgType 决定 content（json 文本）解析成的类；
 * 不可丢弃（droppable 为 false）的推送需按 msgId 回执
 */
public class PushMessage implements Serializable {

    public int msgType;
    public String content;
    public String msgId;
    public boolean droppable;

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }
}
