// Stand-in for the JieLi RCSP SDK (not served): the decoded reply of an RCSP command.
package com.jieli.bluetooth.bean.base;

public class CommonResponse {
    private byte[] rawData;
    private int xmOpCode;

    public byte[] getRawData() {
        return rawData;
    }

    public int getXmOpCode() {
        return xmOpCode;
    }
}
