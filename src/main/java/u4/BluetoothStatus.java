package u4;

/**
 * Status of the Bluetooth link of the upgrade client, as published on its event hub.
 */
public enum BluetoothStatus {
    NO_BLUETOOTH,
    IN_PROGRESS,
    ALREADY_CONNECTED,
    CONNECTED,
    DEVICE_NOT_FOUND,
    CONNECTION_FAILED,
    DISCONNECTED,
    DISCONNECTING,
    NO_TRANSPORT_FOUND,
    RECONNECTION_TIME_OUT,
    NOT_SUPPORTED
}
