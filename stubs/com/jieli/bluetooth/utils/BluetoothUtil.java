// Stand-in for the JieLi RCSP SDK (not served): small BluetoothDevice helpers.
package com.jieli.bluetooth.utils;

import android.bluetooth.BluetoothDevice;

public final class BluetoothUtil {
    private BluetoothUtil() {
    }

    public static boolean deviceEquals(BluetoothDevice a, BluetoothDevice b) {
        return a != null && b != null && a.getAddress().equalsIgnoreCase(b.getAddress());
    }

    public static String printBtDeviceInfo(BluetoothDevice device) {
        if (device == null) return "null";
        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = null;
        }
        return "name : " + name + ", address : " + device.getAddress();
    }
}
