// Stand-in for the JieLi RCSP SDK (not served): the light settings, sent as raw bytes.
package com.jieli.bluetooth.bean.device.light;

public class LightControlInfo {
    private byte[] data = new byte[0];

    public byte[] toByteArray() {
        return data;
    }
}
