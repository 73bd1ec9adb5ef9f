// Stand-in for the JieLi RCSP SDK (not served): what the SDK knows of each connected device.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.DeviceInfo;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class DeviceStatusManager {
    private static final DeviceStatusManager INSTANCE = new DeviceStatusManager();
    private final Map<String, DeviceInfo> infos = new HashMap<>();
    private final Map<String, ADVInfoResponse> advInfos = new HashMap<>();

    public static DeviceStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return device == null ? null : infos.get(device.getAddress());
    }

    public synchronized void updateDeviceInfo(BluetoothDevice device, DeviceInfo info) {
        infos.put(device.getAddress(), info);
    }

    public synchronized ADVInfoResponse getADVInfo(BluetoothDevice device) {
        return device == null ? null : advInfos.get(device.getAddress());
    }

    public synchronized void updateADVInfo(BluetoothDevice device, ADVInfoResponse info) {
        advInfos.put(device.getAddress(), info);
    }

    public synchronized void clearDeviceStatus(BluetoothDevice device) {
        infos.remove(device.getAddress());
        advInfos.remove(device.getAddress());
    }
}
