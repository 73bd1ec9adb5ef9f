/*
 * Carries the integer result of a firmware update status query. The result is fixed at
 * construction.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

public class FirmwareUpdateStatusResponse extends CommonResponse {
    //结果
    private final int result;

    public FirmwareUpdateStatusResponse(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The raw data is reported by size only, showing 0 when it is null.
        return "FirmwareUpdateStatusResponse{" +
                "rawData size =" + (null == getRawData() ? 0 : getRawData().length) +
                "\nxmOpCode=" + getXmOpCode() +
                "\nresult=" + result +
                '}';
    }

    public int getResult() {
        return result;
    }
}
