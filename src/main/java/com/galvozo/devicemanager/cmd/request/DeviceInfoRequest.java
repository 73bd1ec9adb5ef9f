package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/**
 * Asks for device info (command 0x27). The payload is the list of info types wanted; the answer is
 * a list of [len][type][value] entries (len counts type and value). Type 0 asks for every type the
 * device has.
 */
public final class DeviceInfoRequest extends Request {
    public static final byte COMMAND = 0x27;
    /** Info type 0: all info the device has. */
    public static final byte TYPE_ALL = 0;

    public DeviceInfoRequest(byte type) {
        super(COMMAND, new byte[]{type});
    }

    /** The request sent once the link is authenticated: all device info. */
    public static DeviceInfoRequest defaultInfoRequest() {
        return new DeviceInfoRequest(TYPE_ALL);
    }
}
