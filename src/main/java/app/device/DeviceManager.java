package app.device;

import java.util.HashSet;

import app.keymap.mapping.DeviceRecord;

/**
 * The static face of the one device registry, DeviceRegistry, under the names part of the code
 * reaches it by.
 */
public final class DeviceManager {
    public static final DeviceRegistry instance = DeviceRegistry.instance;
    public static final DeviceRegistry INSTANCE = DeviceRegistry.instance;
    public static final HashSet<DeviceStateListener> listeners = DeviceRegistry.listeners;
    /** Read only so that the registry is set up first. */
    public static final HashSet callbacks = DeviceRegistry.callbacks;
    public static final HashSet deviceSet = DeviceRegistry.callbacks;

    private DeviceManager() {
    }

    public static DeviceRecord findDevice(String address) {
        return DeviceRegistry.findDevice(address);
    }

    public static DeviceRecord getRecord(String address) {
        return DeviceRegistry.findDevice(address);
    }

    public static void saveDeviceAsync(DeviceRecord deviceRecord) {
        DeviceRegistry.saveDeviceAsync(deviceRecord);
    }
}
