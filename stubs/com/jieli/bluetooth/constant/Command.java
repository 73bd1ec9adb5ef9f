// Stand-in for the JieLi RCSP SDK (not served): the RCSP command ids this replacement knows
// (7 get-sys-info reply and 9 sys-info push as BaseOpImpl reads them, 255 custom) and the
// system-info attribute types it exchanges.
package com.jieli.bluetooth.constant;

public final class Command {
    public static final int CMD_GET_TARGET_INFO = 3;
    public static final int CMD_GET_SYS_INFO = 7;
    public static final int CMD_SET_SYS_INFO = 8;
    public static final int CMD_SYS_INFO_AUTO_UPDATE = 9;
    public static final int CMD_SWITCH_DEVICE_MODE = 11;
    public static final int CMD_REBOOT = 12;
    public static final int CMD_GET_DEVICE_INFO = 13;
    public static final int CMD_MUSIC_CONTROL = 14;
    public static final int CMD_FIXED_LEN_DATA = 15;
    public static final int CMD_LIGHT_CONTROL = 16;
    public static final int CMD_HEARING_ASSIST = 17;
    public static final int CMD_ADV_SETTINGS = 0xC0;
    public static final int CMD_ADV_GET_INFO = 0xC1;
    public static final int CMD_ADV_NOTIFY_SETTINGS = 0xC4;
    public static final int CMD_DEVICE_SETTINGS = 0xC5;
    public static final int CMD_EXTRA_CUSTOM = 0xFF;

    /** Attribute types in sys-info messages (the mask bit is 1 << type). */
    public static final int ATTR_BATTERY = 0;
    public static final int ATTR_VOLUME = 1;
    public static final int ATTR_EQ = 4;
    public static final int ATTR_DEVICE_MODE = 6;
    public static final int ATTR_VOICE_MODE = 7;
    public static final int ATTR_HEARING_ASSIST = 20;

    /** Device-settings op 6: dual connection (op 5 is the work mode). */
    public static final int SETTINGS_DOUBLE_CONNECTION = 6;

    private Command() {
    }

    public static boolean isValidCmd(int id) {
        switch (id) {
            case CMD_GET_TARGET_INFO:
            case CMD_GET_SYS_INFO:
            case CMD_SET_SYS_INFO:
            case CMD_SYS_INFO_AUTO_UPDATE:
            case CMD_SWITCH_DEVICE_MODE:
            case CMD_REBOOT:
            case CMD_GET_DEVICE_INFO:
            case CMD_MUSIC_CONTROL:
            case CMD_FIXED_LEN_DATA:
            case CMD_LIGHT_CONTROL:
            case CMD_HEARING_ASSIST:
            case CMD_ADV_SETTINGS:
            case CMD_ADV_GET_INFO:
            case CMD_ADV_NOTIFY_SETTINGS:
            case CMD_DEVICE_SETTINGS:
            case CMD_EXTRA_CUSTOM:
                return true;
            default:
                return false;
        }
    }
}
