package app.eqconfig;

/**
 * The nine sound presets of the preset-only EQ screen (Eq3Activity, PRODUCT_1). `code` is the
 * preset number the device reports; labels go by ordinal.
 */
public enum DeviceAncConfig {
    NATURE(0),
    BASS(1),
    BOOST(2),
    CLASSICAL(3),
    BLUES(4),
    COUNTRY(5),
    ROCK(6),
    LOUD(7),
    TREBLE(8);

    public final int code;

    DeviceAncConfig(int code) {
        this.code = code;
    }

    /** The preset of a code, or null for an unknown one. */
    public static DeviceAncConfig fromCode(int code) {
        for (DeviceAncConfig config : values()) {
            if (config.code == code) {
                return config;
            }
        }
        return null;
    }
}
