package app.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.Toast;

/**
 * Small helpers: toasts and Bluetooth addresses.
 */
public final class AppTools {

    /** A null context (page already detached) shows nothing. */
    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** True for a well-formed Bluetooth address ("00:11:22:AA:BB:CC"). */
    public static boolean isValidAddress(String address) {
        return address != null && BluetoothAdapter.checkBluetoothAddress(address);
    }

    /** The remote device at a valid address; null without an adapter or for an invalid address. */
    public static BluetoothDevice getRemoteDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !isValidAddress(address)) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }

    public static BluetoothDevice toDevice(String address) {
        return getRemoteDevice(address);
    }

    public static BluetoothDevice toRcspDevice(String address) {
        return getRemoteDevice(address);
    }
}
