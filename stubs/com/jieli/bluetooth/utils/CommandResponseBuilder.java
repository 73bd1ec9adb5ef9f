// Stand-in for the JieLi RCSP SDK (not served): encodes the phone's own host info: mask (4 bytes)
// then the fast-mode flag.
package com.jieli.bluetooth.utils;

import com.jieli.bluetooth.bean.parameter.GetHostInfoParam;

public final class CommandResponseBuilder {
    private CommandResponseBuilder() {
    }

    public static byte[] covertHostInfo(GetHostInfoParam param) {
        byte[] mask = CHexConver.intToBigBytes(param.getMask());
        byte[] data = new byte[5];
        System.arraycopy(mask, 0, data, 0, 4);
        data[4] = (byte) param.getFastModeFlag();
        return data;
    }
}
