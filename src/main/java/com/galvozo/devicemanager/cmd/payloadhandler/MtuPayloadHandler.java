package com.galvozo.devicemanager.cmd.payloadhandler;

/** Info type 0xFF: the largest packet the device accepts, big-endian, as an Integer. */
public final class MtuPayloadHandler extends PayloadHandler {

    public MtuPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        if (payload.length == 0) {
            return null;
        }
        return Integer.valueOf(unsignedValue());
    }
}
