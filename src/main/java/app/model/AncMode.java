package app.model;

/**
 * Noise control mode of the earbuds. `code` is the mode byte of the RCSP custom command {1, code}
 * (and of the device-manager ANC info): 0 off, 1 ANC common, 2 ANC deep, 3 transparent.
 */
public enum AncMode {
    OFF(0),
    ANC_Common(1),
    ANC_Deep(2),
    PASS(3);

    public final int code;

    AncMode(int code) {
        this.code = code;
    }

    /** Null for an unknown mode byte. */
    public static AncMode fromCode(int code) {
        for (AncMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Maps an RCSP voice mode (0 normal, 1 noise reduction, 2 transparent) to the ANC mode; null for
     * any other value.
     */
    public static AncMode fromMode(int voiceMode) {
        switch (voiceMode) {
            case 0:
                return OFF;
            case 1:
                return ANC_Common;
            case 2:
                return PASS;
            default:
                return null;
        }
    }
}
