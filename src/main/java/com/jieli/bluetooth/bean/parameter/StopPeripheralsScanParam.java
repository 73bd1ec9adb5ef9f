/*
 * Carries the reason a peripheral scan is being stopped and turns it into a one-byte command
 * payload.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class StopPeripheralsScanParam extends BaseParameter {

    /**
     * 停止扫描原因
     */
    private int reason;

    public StopPeripheralsScanParam(int reason) {
        this.reason = reason;
    }

    @Override
    public byte[] getParamData() {
        // The payload is exactly one byte, produced from the reason by CHexConver.intToByte.
        return new byte[]{CHexConver.intToByte(reason)};
    }

    @Override
    public String toString() {
        // The base class's string is appended after a line break.
        return "StopClassBluetoothScanParam{" +
                "reason=" + reason +
                "}\n" + super.toString();
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
