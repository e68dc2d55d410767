/*
 * Holds one text chat message: the sender id, avatar, text, nickname, target user id and a content
 * type. toString prints a subset of these fields.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * Summary:文本聊天信息
 */
public class AITalkMsg implements Serializable {

    public int contentType;


    /**
     * 用户Id
     */
    public long fromUid;

    /**
     * 用户头像
     */
    public String headImg;

    /**
     * 发送内容
     */
    public String message;

    /**
     * 昵称
     */
    public String nickName;


    public long targetUid;

    /**
     * Leaves headImg and nickName out of the output.
     */
    @Override
    public String toString() {
        return "AITalkMsg{" +
                "message='" + message + '\'' +
                ", fromUid=" + fromUid +
                ", targetUid=" + targetUid +
                ", contentType=" + contentType +
                '}';
    }
}
