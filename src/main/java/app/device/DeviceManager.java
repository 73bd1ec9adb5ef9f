package app.device;

import java.util.HashSet;

import app.keymap.mapping.DeviceRecord;

/**
 * The static face of the one device registry, DeviceManager2, under the names part of the code
 * reaches it by.
 */
public final class DeviceManager {
    public static final DeviceManager2 instance = DeviceManager2.instance;
    public static final DeviceManager2 INSTANCE = DeviceManager2.instance;
    public static final HashSet<DeviceStateListener> listeners = DeviceManager2.listeners;
    /** Read only so that the registry is set up first. */
    public static final HashSet devices = DeviceManager2.callbacks;
    public static final HashSet deviceSet = DeviceManager2.callbacks;

    private DeviceManager() {
    }

    public static DeviceRecord findDevice(String address) {
        return DeviceManager2.findDevice(address);
    }

    public static DeviceRecord getRecord(String address) {
        return DeviceManager2.findDevice(address);
    }

    public static void saveDeviceAsync(DeviceRecord deviceRecord) {
        DeviceManager2.saveDeviceAsync(deviceRecord);
    }
}
