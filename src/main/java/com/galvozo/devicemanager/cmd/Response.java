package com.galvozo.devicemanager.cmd;

/** A merged response (frame type 2) from the earbuds. */
public class Response {
    public final byte command;
    public final byte[] payload;

    public Response(byte command, byte[] payload) {
        this.command = command;
        this.payload = payload;
    }
}
