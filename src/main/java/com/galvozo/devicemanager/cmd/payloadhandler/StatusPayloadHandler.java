package com.galvozo.devicemanager.cmd.payloadhandler;

/** Answer to a setting request: [status], 0 = done. Decoded to a Boolean. */
public final class StatusPayloadHandler extends PayloadHandler {

    public StatusPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        return Boolean.valueOf(payload.length > 0 && payload[0] == 0);
    }
}
