package app.model;

/**
 * EQ presets of the BLE EQ screen (Eq2Activity). `presetType` is the number kept per device in the
 * preferences (0, NATURE, also stands for none chosen yet); `index` is the custom_index of its
 * curve in eq_info; `defaults` are the preset's ten gains in dB (31 Hz .. 16 kHz). Labels go by
 * ordinal.
 */
public enum DeviceEqConfig {
    NATURE(0, 0, new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}),
    CLASSIC(1, 1, new byte[]{3, 1, 0, -2, -4, -4, -2, 0, 1, 2}),
    POP(2, 2, new byte[]{-2, 0, 2, 4, -2, -2, 0, 0, 4, 4}),
    SLOW(3, 3, new byte[]{0, 8, 8, 4, 0, 0, 0, 0, 2, 2}),
    JAZZ(4, 4, new byte[]{0, 0, 0, 4, 4, 4, 0, 2, 3, 4}),
    COUNTRY(5, 5, new byte[]{-2, 0, 0, 2, 2, 0, 0, 0, 4, 4}),
    CUSTOM1(6, 6, new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}),
    CUSTOM2(7, 7, new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

    public final int presetType;
    public final int index;
    public final byte[] defaults;

    DeviceEqConfig(int presetType, int index, byte[] defaults) {
        this.presetType = presetType;
        this.index = index;
        this.defaults = defaults;
    }

    /** The preset kept under presetType; NATURE for an unknown number. */
    public static DeviceEqConfig fromPresetType(int presetType) {
        for (DeviceEqConfig config : values()) {
            if (config.presetType == presetType) {
                return config;
            }
        }
        return NATURE;
    }
}
