package com.galvozo.devicemanager.cmd.payloadhandler;

import com.galvozo.devicemanager.models.DevicePower;

/** Info type 0x01: [left][right][case] battery levels, bit 7 of each = charging. */
public final class DevicePowerPayloadHandler extends PayloadHandler {

    public DevicePowerPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() {
        if (payload.length < 3) {
            return null;
        }
        return new DevicePower(payload[0], payload[1], payload[2]);
    }
}
