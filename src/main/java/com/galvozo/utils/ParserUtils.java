package com.galvozo.utils;

/** Bit and byte helpers for the device-manager frames. */
public final class ParserUtils {

    private ParserUtils() {
    }

    /** Returns bit {@code index} (0 = lowest) of {@code value} as 0 or 1. */
    public static int getBitValue(byte value, int index) {
        return (value >> index) & 1;
    }
}
