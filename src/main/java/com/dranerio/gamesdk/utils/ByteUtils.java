/*
 * Converts between strings and byte arrays at the level of hex digits.
 */
package com.dranerio.gamesdk.utils;

public class ByteUtils {

    /**
     * HexString转换为Byte[]数据
     */
    public static byte[] hexStringToBytes(String hexString) {
        // An odd-length input drops its last character, and a non-hex pair makes parseInt throw
        // NumberFormatException; for example "0aff" gives {10, -1}.
        byte[] bytearray = new byte[hexString.length() / 2];
        for (int i = 0; i < bytearray.length; i++) {
            String hex = hexString.substring(i * 2, i * 2 + 2);
            int decimal = Integer.parseInt(hex, 16);
            byte b = (byte) decimal;
            bytearray[i] = b;
        }
        return bytearray;
    }

    /**
     * 此函数通过给定的字符串 str 转为 hex 16进制值
     *
     * @param str 字符串值
     * @return byte数组
     */
    public static byte[] stringToHexBytes(String str) {
        byte[] bt = str.getBytes();
        byte[] receiveDataByte = new byte[bt.length * 2];
        int i = 0;
        for (byte b : bt
        ) {
            // Each input byte becomes two bytes holding its high and low nibble, and the mask
            // strips sign extension, so "A" (0x41) gives {4, 1}.
            receiveDataByte[i++] = (byte) ((b >> 4) & 0x0f);
            receiveDataByte[i++] = (byte) (b & 0x0f);
        }
        return receiveDataByte;
    }
}
