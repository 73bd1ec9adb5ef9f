// Stand-in for FastBle's com.clj.fastble.data.BleDevice (FastBle is not served): a found or
// connected BLE device.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice mDevice;

    public BleDevice(BluetoothDevice device) {
        this.mDevice = device;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getMac() {
        return mDevice == null ? null : mDevice.getAddress();
    }
}
