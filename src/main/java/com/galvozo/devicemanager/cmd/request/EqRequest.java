package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/**
 * Sets the EQ (command 0x04, same number as its info type). Payload: [kind][mode][gain x n], kind 0
 * a preset, 1 a custom curve; gains are signed dB per band.
 */
public final class EqRequest extends Request {
    public static final byte COMMAND = 0x04;
    public static final byte KIND_PRESET = 0;
    public static final byte KIND_CUSTOM = 1;

    private EqRequest(byte kind, byte mode, byte[] gains) {
        super(COMMAND, build(kind, mode, gains));
    }

    public static EqRequest PresetEqRequest(byte mode, byte[] gains) {
        return new EqRequest(KIND_PRESET, mode, gains);
    }

    public static EqRequest CustomEqRequest(byte mode, byte[] gains) {
        return new EqRequest(KIND_CUSTOM, mode, gains);
    }

    private static byte[] build(byte kind, byte mode, byte[] gains) {
        int n = gains == null ? 0 : gains.length;
        byte[] payload = new byte[2 + n];
        payload[0] = kind;
        payload[1] = mode;
        if (n > 0) {
            System.arraycopy(gains, 0, payload, 2, n);
        }
        return payload;
    }
}
