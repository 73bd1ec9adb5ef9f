package app.model;

/**
 * Key functions of device-manager products; function is the code of KeyRequest and of the key map
 * the device reports. Ordinal order is the label order of the key page.
 */
public enum KeyFunction {
    NONE(0),
    VOICE_ASSISTANT(1),
    PREVIOUS(2),
    NEXT(3),
    VOLUME_UP(4),
    VOLUME_DOWN(5),
    PLAY_PAUSE(6),
    GAME_MODE(7);

    public final int function;

    KeyFunction(int function) {
        this.function = function;
    }

    /**
     * The function with this code; null for a null or unknown code.
     */
    public static KeyFunction fromCode(Integer code) {
        if (code == null) {
            return null;
        }
        for (KeyFunction action : values()) {
            if (action.function == code) {
                return action;
            }
        }
        return null;
    }
}
