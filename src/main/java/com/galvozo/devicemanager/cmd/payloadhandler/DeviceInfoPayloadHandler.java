package com.galvozo.devicemanager.cmd.payloadhandler;

import com.galvozo.devicemanager.DeviceCommManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A whole device-info payload ([len][type][value] entries) decoded into a map from info type
 * (0..255) to value: type 1 a DevicePower, type 2 the firmware version as a packed Integer
 * (major&lt;&lt;16 | minor&lt;&lt;8 | patch), type 4 the EQ ([mode][gain + 10 x 10] on the wire) laid
 * out as the BLE EQ frame the EQ screens read (byte[16], mode at [5], gains + 10 at [6..15]),
 * type 0x0A the key map ([key][function] pairs) as a Map from key (1..8) to function, type 0xFF
 * the packet size; every other type an Integer (unsigned big-endian value).
 */
public final class DeviceInfoPayloadHandler extends PayloadHandler {

    public DeviceInfoPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Object call() throws Exception {
        Map<Integer, Object> values = new LinkedHashMap<>();
        for (Map.Entry<Byte, byte[]> entry : DeviceCommManager.splitInfoEntries(payload).entrySet()) {
            int type = entry.getKey() & 0xff;
            byte[] value = entry.getValue();
            Object decoded;
            switch (type) {
                case 0x01:
                    decoded = new DevicePowerPayloadHandler(value).call();
                    break;
                case 0x04:
                    byte[] eqFrame = new byte[]{0x00, 0x02, 0x00, 0x1B, 0x00, 0, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
                    System.arraycopy(value, 0, eqFrame, 5, Math.min(value.length, 11));
                    decoded = eqFrame;
                    break;
                case 0x0A:
                    Map<Integer, Integer> keys = new LinkedHashMap<>();
                    for (int i = 0; i + 1 < value.length; i += 2) {
                        keys.put(value[i] & 0xff, value[i + 1] & 0xff);
                    }
                    decoded = keys;
                    break;
                case 0xFF:
                    decoded = new MtuPayloadHandler(value).call();
                    break;
                default:
                    decoded = value.length == 0 ? null : Integer.valueOf(new MtuPayloadHandler(value).unsignedValue());
                    break;
            }
            values.put(type, decoded);
        }
        return values;
    }
}
