// Stand-in for the JieLi OTA SDK (jl_bt_ota, not served): remembers which device an OTA manager is waiting
// for after the device rebooted, so that device is taken back when it reconnects.
package com.jieli.jl_bt_ota.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;

import java.util.Map;
import java.util.WeakHashMap;

public class DeviceReConnectManager {
    private static final Map<BluetoothOTAManager, DeviceReConnectManager> INSTANCES = new WeakHashMap<>();
    private String reconnectAddress;

    public static synchronized DeviceReConnectManager getInstance(BluetoothOTAManager manager) {
        return INSTANCES.computeIfAbsent(manager, m -> new DeviceReConnectManager());
    }

    public void setReconnectAddress(String address) {
        this.reconnectAddress = address;
    }

    public boolean checkIsReconnectDevice(BluetoothDevice device) {
        return device != null && reconnectAddress != null && reconnectAddress.equalsIgnoreCase(device.getAddress());
    }
}
