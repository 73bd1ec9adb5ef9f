// Stand-in for the JieLi RCSP SDK (not served): byte/hex conversions, big-endian.
package com.jieli.bluetooth.utils;

public final class CHexConver {
    private CHexConver() {
    }

    public static byte intToByte(int value) {
        return (byte) value;
    }

    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    public static byte[] intToBigBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] shortToBigBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static String byte2HexStr(byte[] data) {
        return byte2HexStr(data, data == null ? 0 : data.length);
    }

    public static String byte2HexStr(byte[] data, int length) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(length, data.length); i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
