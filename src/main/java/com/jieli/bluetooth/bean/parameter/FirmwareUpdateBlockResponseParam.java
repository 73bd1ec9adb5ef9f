/*
 * Carries one block of firmware update data as a command payload, overriding the getParamData
 * inherited from FirmwareUpdateBlockParam.
 */
package com.jieli.bluetooth.bean.parameter;

import java.util.Arrays;

public class FirmwareUpdateBlockResponseParam extends FirmwareUpdateBlockParam {
    private byte[] blockData;

    @Override
    public byte[] getParamData() {
        // Returns the block array as stored, which is null if null was passed in.
        return blockData;
    }

    public String toString() {
        // Arrays.toString prints each byte as a signed decimal, so 0xFF shows as -1.
        return "FirmwareUpdateBlockResponseParam{blockData=" + Arrays.toString(blockData) + "}";
    }

    public FirmwareUpdateBlockResponseParam(byte[] data) {
        this.blockData = data;
    }

    public byte[] getBlockData() {
        return this.blockData;
    }

    public FirmwareUpdateBlockResponseParam setBlockData(byte[] data) {
        this.blockData = data;
        return this;
    }
}
