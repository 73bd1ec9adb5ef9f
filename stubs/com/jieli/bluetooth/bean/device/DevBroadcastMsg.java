// Stand-in for the JieLi RCSP SDK (not served): the battery levels the earbuds broadcast.
package com.jieli.bluetooth.bean.device;

public class DevBroadcastMsg {
    private int leftDeviceQuantity;
    private int rightDeviceQuantity;
    private int chargingBinQuantity;

    public int getLeftDeviceQuantity() {
        return leftDeviceQuantity;
    }

    public void setLeftDeviceQuantity(int v) {
        this.leftDeviceQuantity = v;
    }

    public int getRightDeviceQuantity() {
        return rightDeviceQuantity;
    }

    public void setRightDeviceQuantity(int v) {
        this.rightDeviceQuantity = v;
    }

    public int getChargingBinQuantity() {
        return chargingBinQuantity;
    }

    public void setChargingBinQuantity(int v) {
        this.chargingBinQuantity = v;
    }

    @Override
    public String toString() {
        return "DevBroadcastMsg{left=" + leftDeviceQuantity + ", right=" + rightDeviceQuantity + ", case=" + chargingBinQuantity + '}';
    }
}
