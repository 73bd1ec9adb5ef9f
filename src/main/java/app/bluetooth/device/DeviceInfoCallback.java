/*
 * Handles an info reply in one of two ways, chosen by type. Type 0 has a
 * BluetoothConnectionManager owner and treats the reply as the negotiated packet size. It
 * unregisters itself, publishes the size, sets it as the max packet size and starts authentication
 * on the current device. Any other type passes the reply as a map to a CommManager owner.
 */
package app.bluetooth.device;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.models.ABDevice;

import app.comm.CommManager;
import app.keymap.mapping.DeviceRecord;

import java.util.Map;

public final class DeviceInfoCallback implements DeviceCommManager.DeviceInfoCallback {
    public final int type;
    /**
     * Cast according to type: a BluetoothConnectionManager for type 0, a CommManager otherwise.
     */
    public final Object owner;

    public DeviceInfoCallback(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onReceiveInfo(Object info) {
        switch (this.type) {
            case 0:
                BluetoothConnectionManager manager = (BluetoothConnectionManager) this.owner;
                Integer packetSize = (Integer) info;
                // A null size leaves this callback registered, so a later reply can still finish
                // the step.
                if (packetSize != null) {
                    DeviceCommManager commManager = manager.commManager;
                    commManager.unregisterDeviceInfoCallback((byte) -1);
                    manager.liveStatus.setValue(packetSize.shortValue());
                    commManager.setMaxPacketSize(packetSize);
                    DeviceRecord deviceRecord = manager.currentDevice;
                    if (deviceRecord != null) {
                        ABDevice device = deviceRecord.device;
                        if (device != null) {
                            device.startAuth();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
        ((CommManager) this.owner).handleDeviceInfo((Map) info);
    }
}
