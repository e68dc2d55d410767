package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * 心跳回复（命令 0x8002，不加密）
 */
public class PluseResMessage implements Serializable {
}
