// Stand-in for FastBle's com.clj.fastble.data.BleDevice (FastBle is not served): a found or
// connected BLE device, keyed by name + MAC as FastBle keys it.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice mDevice;
    private final int mRssi;
    private final byte[] mScanRecord;

    public BleDevice(BluetoothDevice device) {
        this(device, 0, null);
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.mDevice = device;
        this.mRssi = rssi;
        this.mScanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        return mDevice == null ? null : mDevice.getName();
    }

    public String getMac() {
        return mDevice == null ? null : mDevice.getAddress();
    }

    public String getKey() {
        return mDevice == null ? "" : mDevice.getName() + mDevice.getAddress();
    }

    public int getRssi() {
        return mRssi;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }
}
