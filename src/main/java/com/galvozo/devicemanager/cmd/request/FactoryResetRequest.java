package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/** Resets the earbuds to factory settings (command 0x0F, no payload). */
public final class FactoryResetRequest extends Request {
    public static final byte COMMAND = 0x0F;

    public FactoryResetRequest() {
        super(COMMAND, new byte[0]);
    }
}
