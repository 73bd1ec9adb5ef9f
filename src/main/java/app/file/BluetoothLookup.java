package app.file;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Looks up the phone's paired (bonded) Bluetooth devices by address.
 */
public final class BluetoothLookup {

    private BluetoothLookup() {
    }

    /**
     * True when the phone has a bond with the device at this address.
     */
    public static boolean isPaired(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (address.equalsIgnoreCase(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device at a well-formed address; null without an adapter or for a malformed address.
     */
    public static BluetoothDevice findBluetoothDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }
}
