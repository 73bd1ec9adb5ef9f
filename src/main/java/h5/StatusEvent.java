package h5;

import u4.BluetoothStatus;

/**
 * A Bluetooth status for the hub's status subscribers.
 */
public final class StatusEvent {
    public final Object device;
    public final int type;
    public final BluetoothStatus status;

    public StatusEvent(Object device, int type, BluetoothStatus status) {
        this.device = device;
        this.type = type;
        this.status = status;
    }
}
