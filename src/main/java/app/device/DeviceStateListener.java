package app.device;

import app.keymap.mapping.DeviceRecord;

/**
 * Registered in DeviceRegistry.listeners. onReady fires when setCurrentAddress selects an address
 * that has a record.
 */
public interface DeviceStateListener {

    public void onStatusChanged(int status);

    public void onDeviceUpdated(DeviceRecord device, int status);

    public void onReady();
}
