package com.galvozo.devicemanager.cmd;

/** A merged notification (frame type 3) pushed by the earbuds. */
public class Notification {
    public final byte command;
    public final byte[] payload;

    public Notification(byte command, byte[] payload) {
        this.command = command;
        this.payload = payload;
    }
}
