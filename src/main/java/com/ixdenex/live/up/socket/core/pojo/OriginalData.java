/*
 * Mutable holder whose setters store the given arrays by reference and whose getters return those
 * same arrays. Both stay null until set.
 */
package com.ixdenex.live.up.socket.core.pojo;

/**
 * 读到的一个完整数据包：包头和包体
 */
public class OriginalData {

    private byte[] mHeadBytes;
    private byte[] mBodyBytes;

    public byte[] getHeadBytes() {
        return mHeadBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        mHeadBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return mBodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        mBodyBytes = bodyBytes;
    }
}
