package codec;

/**
 * Hex text of byte frames for the logs; debug switches extra logging on.
 */
public final class HexUtils {
    public static boolean debug = true;

    private HexUtils() {
    }

    public static String toHex(byte[] data, boolean withSpace) {
        if (data == null) {
            return "";
        }
        return u2.ByteConverter.bytesToHex(data, withSpace);
    }

    public static String toHexString(byte[] data, boolean withSpace) {
        return toHex(data, withSpace);
    }
}
