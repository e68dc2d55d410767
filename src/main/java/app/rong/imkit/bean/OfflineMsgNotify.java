package app.rong.imkit.bean;

import java.io.Serializable;

public class OfflineMsgNotify implements Serializable {
    public int msgType; // 消息类型:1 静态图文消息, 2 交换信件消息, 3 视频消息, 4 语音信件通话信令, 5 语音信件 消息, 6 微信信件消息, 7 图片信件消息,99 视频通话信令
    /**
     * The content is raw text. How to read it depends on msgType.
     */
    public String content;
}
