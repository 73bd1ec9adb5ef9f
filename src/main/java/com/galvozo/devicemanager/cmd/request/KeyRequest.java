package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/** Maps a key gesture to a function (command 0x0A): payload [key][function]. */
public final class KeyRequest extends Request {
    public static final byte COMMAND = 0x0A;

    public KeyRequest(byte key, byte function) {
        super(COMMAND, new byte[]{key, function});
    }
}
