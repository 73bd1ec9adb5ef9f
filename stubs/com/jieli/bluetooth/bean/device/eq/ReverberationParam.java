// Stand-in for the JieLi RCSP SDK (not served): an expand-data setting sent as raw bytes.
package com.jieli.bluetooth.bean.device.eq;

public class ReverberationParam {
    private byte[] data = new byte[0];

    public byte[] toData() {
        return data;
    }
}
