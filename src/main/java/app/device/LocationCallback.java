/*
 * One-shot listener for a single device address. The first fix it receives stops the shared
 * tracker and unregisters this listener. It then stamps the device's record with the address text,
 * longitude, latitude and current time, and saves it on a background thread.
 */
package app.device;

import com.baidu.location.BDLocation;

import app.keymap.mapping.DeviceRecord;

public final class LocationCallback extends LocationListener {
    public LocationCallback(DeviceRegistry registry, String address) {
        this.manager = registry;
        this.address = address;
    }

    public final DeviceRegistry manager;
    public final String address;

    @Override
    public final void onLocation(BDLocation location) {
        LocationTracker tracker = LocationHolder.instance;
        // Other listeners registered at this moment still get this fix, because the tracker
        // iterates a snapshot of its CopyOnWriteArraySet.
        tracker.stopLocation();
        tracker.listeners.remove(this);

        manager.getClass();
        DeviceRecord deviceRecord = DeviceRegistry.findDevice(address);
        if (deviceRecord != null) {
            deviceRecord.locationAddress = String.valueOf(location.getAddrStr());
            deviceRecord.longitude = String.valueOf(location.getLongitude());
            deviceRecord.latitude = String.valueOf(location.getLatitude());
            deviceRecord.timestamp = System.currentTimeMillis();
            DeviceRegistry.saveDeviceAsync(deviceRecord);
        }
    }
}
