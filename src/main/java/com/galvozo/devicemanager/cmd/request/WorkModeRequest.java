package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/** Sets the work mode (command 0x08, same number as its info type): 0 normal, 1 game. */
public final class WorkModeRequest extends Request {
    public static final byte COMMAND = 0x08;

    public WorkModeRequest(byte mode) {
        super(COMMAND, new byte[]{mode});
    }
}
