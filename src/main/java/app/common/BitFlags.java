package app.common;

/**
 * Bit tests on product flags.
 */
public final class BitFlags {

    private BitFlags() {
    }

    /**
     * True when bit n of value is set, counting the lowest bit as 1 (bit 1 = 0x1, bit 2 = 0x2,
     * bit 3 = 0x4).
     */
    public static boolean hasBit(int value, int n) {
        return (value & (1 << (n - 1))) != 0;
    }
}
