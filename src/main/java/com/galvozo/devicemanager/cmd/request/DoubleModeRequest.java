package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/** Turns dual connection off (0) or on (1) (command 0x19, same number as its info type). */
public final class DoubleModeRequest extends Request {
    public static final byte COMMAND = 0x19;

    public DoubleModeRequest(byte mode) {
        super(COMMAND, new byte[]{mode});
    }
}
