package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * 鉴权回复（命令 0x8001，不加密）
 * code :0 成功，2 token 错误，5 token 失效
 * encryKey :之后所有加密包体的 key
 */
public class AuthResMessage implements Serializable {

    public int code;
    public String encryKey;

    public boolean isAuthed() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getEncryKey() {
        return encryKey;
    }
}
