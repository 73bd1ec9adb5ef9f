/*
 * Holds one block of firmware update data. The block is set through a chainable setter after
 * construction with the no-argument constructor.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

import java.util.Arrays;

public class FirmwareUpdateBlockResponse extends CommonResponse {
    /**
     * 固件升级数据
     */
    private byte[] firmwareUpdateBlockData;

    public FirmwareUpdateBlockResponse() {
    }

    @Override
    public String toString() {
        return "FirmwareUpdateBlockResponse{" +
                "firmwareUpdateBlockData=" + Arrays.toString(firmwareUpdateBlockData) +
                '}';
    }

    public byte[] getFirmwareUpdateBlockData() {
        return firmwareUpdateBlockData;
    }

    /**
     * Returns this so the block can be assigned inline where the response is built.
     */
    public FirmwareUpdateBlockResponse setFirmwareUpdateBlockData(byte[] firmwareUpdateBlockData) {
        this.firmwareUpdateBlockData = firmwareUpdateBlockData;
        return this;
    }
}
