// Stand-in for the JieLi RCSP SDK (not served): matches the addresses under which one device shows
// (classic and BLE), as learned from its target info.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.DeviceInfo;

public class DeviceAddrManager {
    private static final DeviceAddrManager INSTANCE = new DeviceAddrManager();

    public static DeviceAddrManager getInstance() {
        return INSTANCE;
    }

    public boolean isMatchDevice(BluetoothDevice a, BluetoothDevice b) {
        if (a == null || b == null) return false;
        if (a.getAddress().equalsIgnoreCase(b.getAddress())) return true;
        DeviceInfo info = DeviceStatusManager.getInstance().getDeviceInfo(a);
        if (info == null) info = DeviceStatusManager.getInstance().getDeviceInfo(b);
        if (info == null) return false;
        return (b.getAddress().equalsIgnoreCase(info.getBleAddr()) || b.getAddress().equalsIgnoreCase(info.getEdrAddr()))
                && (a.getAddress().equalsIgnoreCase(info.getBleAddr()) || a.getAddress().equalsIgnoreCase(info.getEdrAddr()));
    }
}
