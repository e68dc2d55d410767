/*
 * Folds bytes big-endian into an int, so {0x01, 0x02} gives 258. Past four bytes, the earlier ones
 * shift out.
 */
package com.ixdenex.live.up.socket.core.utils;

public class BytesUtils {

    /**
     * 把大端字节数组按十六进制拼接成整数
     */
    public static int byteToHexInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
