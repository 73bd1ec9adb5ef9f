package com.galvozo.devicemanager.cmd;

import com.galvozo.devicemanager.DeviceCommManager;

/**
 * One request to the earbuds: a command byte and its payload, sent as frames of type 1
 * ([hdr][cmd][1][total|index][len][payload]). The device answers with a response (type 2) of the
 * same command.
 */
public class Request {
    /** Frame type byte of a request. */
    public static final byte TYPE_REQUEST = 1;
    /** Time the device has to answer before the request times out. */
    public static final long DEFAULT_TIMEOUT_MS = 3000L;

    public final byte command;
    public final byte[] payload;
    public long timeoutMs = DEFAULT_TIMEOUT_MS;
    /** Callback given with the request; it moves into requestCallbacks when the request is sent. */
    public DeviceCommManager.RequestCallback callback;

    public Request(byte command, byte[] payload) {
        this.command = command;
        this.payload = payload == null ? new byte[0] : payload;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(cmd=" + (command & 0xff) + ", len=" + payload.length + ")";
    }
}
