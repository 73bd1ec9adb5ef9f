/*
 * Builds and reads the big-endian byte fields of OTA frames. concat joins header, length,
 * sequence, offset and data into one array, and the readers turn byte runs back into numbers or
 * hex text.
 */
package u2;

/**
 * Byte helpers of the app's own OTA frames: joining frames, big-endian numbers and hex text.
 */
public final class ByteConverter {

    private ByteConverter() {
    }

    // Joins the arrays in order
    public static byte[] concatAll(byte[]... parts) {
        // Two passes: the total length comes first, so the output is allocated once.
        int size = 0;
        for (byte[] part : parts) {
            size += part.length;
        }
        byte[] out = new byte[size];
        int pos = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, pos, part.length);
            pos += part.length;
        }
        return out;
    }

    public static byte[] concat(byte[] first, byte[]... rest) {
        byte[][] parts = new byte[rest.length + 1][];
        parts[0] = first;
        System.arraycopy(rest, 0, parts, 1, rest.length);
        return concatAll(parts);
    }

    // Big-endian unsigned value of up to 4 bytes
    public static int bytesToInt(byte[] bytes) {
        // Each byte shifts in from the right, so {01, 02} gives 258; past 4 bytes only the last 4
        // remain.
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    public static long toUnsignedLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    public static int toUnsignedInt(byte[] bytes) {
        return bytesToInt(bytes);
    }

    // Two bytes, big-endian: the length field of a frame
    public static byte[] toBytes(int value) {
        // Keeps the low 16 bits: 240 gives 00 F0.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static short toShortValue(byte[] bytes) {
        // Read as a signed 16-bit value, FF FE gives -2.
        return (short) bytesToInt(bytes);
    }

    public static String bytesToHex(byte[] bytes, boolean withSpace) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The space goes only between bytes: 0A FF gives "0A FF" with spaces and "0AFF"
            // without.
            if (withSpace && i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", bytes[i] & 0xff));
        }
        return builder.toString();
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes, false);
    }
}
