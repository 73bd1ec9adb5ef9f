package k5;

import u4.BluetoothStatus;

/**
 * Hub subscriber to the Bluetooth status; mode 2 = on the main thread.
 */
public interface StatusSubscriber {
    int getMode();

    void onStatus(BluetoothStatus status);
}
