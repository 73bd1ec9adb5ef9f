package app.model;

/**
 * EQ presets of the RCSP EQ screen (EqActivity) and of the device's EQ reports. `value` is the EQ
 * mode on the device: below 6 a built-in preset, 6 and 7 the two custom curves kept in eq_info;
 * `code` is the same number as the screen filters on it. Labels go by ordinal (EqActivity).
 */
public enum EqPreset {
    NATURE(0),
    POP_MUSIC(2),
    COUNTRY_MUSIC(5),
    JAZZ(4),
    CLASSIC_MUSIC(3),
    ROCK_ROLL(1),
    CUSTOM1(6),
    CUSTOM2(7);

    public static final EqPreset[] all = values();

    public final int code;
    public final int value;

    EqPreset(int value) {
        this.code = value;
        this.value = value;
    }
}
