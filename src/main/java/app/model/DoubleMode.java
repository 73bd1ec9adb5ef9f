package app.model;

/**
 * Dual connection (two phones at once) on or off; `code` is the DoubleModeRequest byte.
 */
public enum DoubleMode {
    OFF(0),
    ON(1);

    public final int code;

    DoubleMode(int code) {
        this.code = code;
    }

    /** Any code other than 1 is off. */
    public static DoubleMode fromCode(int code) {
        return code == ON.code ? ON : OFF;
    }
}
