package com.belrivex.tami.message.security;

/**
 * CRC16 (MODBUS: poly 0xA001, init 0xFFFF)
 */
public class CRC16Util {

    /**
     * Returns the CRC of data[offset, offset + length) as two big-endian bytes.
     */
    public static byte[] compute(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
