package com.galvozo.devicemanager.cmd.payloadhandler;

import java.util.concurrent.Callable;

/**
 * Decodes one payload into a value. Subclasses need a public constructor taking the payload
 * byte[], because they are registered by class and built per payload.
 */
public abstract class PayloadHandler implements Callable<Object> {
    public final byte[] payload;

    public PayloadHandler(byte[] payload) {
        this.payload = payload == null ? new byte[0] : payload;
    }

    /** Unsigned big-endian value of the whole payload (at most 4 bytes are read). */
    public final int unsignedValue() {
        int value = 0;
        for (int i = 0; i < payload.length && i < 4; i++) {
            value = (value << 8) | (payload[i] & 0xff);
        }
        return value;
    }
}
