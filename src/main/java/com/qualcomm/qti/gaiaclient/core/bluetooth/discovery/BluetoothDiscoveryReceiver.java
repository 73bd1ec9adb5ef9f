/*
 * Broadcast receiver for Bluetooth discovery intents that only logs a warning when the action or
 * context is null. For a found device it reads the EXTRA_DEVICE extra and goes on only for classic
 * or dual-mode devices. A missing device, a low-energy-only or unknown-type device, or any action
 * not listed ends the call without effect.
 */
package com.qualcomm.qti.gaiaclient.core.bluetooth.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BluetoothDiscoveryReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && context != null) {
            // Discovery events have no handler here and end in a NullPointerException
            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    throw null;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    throw null;
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bluetoothDevice != null) {
                        // DEVICE_TYPE_LE and DEVICE_TYPE_UNKNOWN fail this test and fall through
                        // to the break.
                        if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                            bluetoothDevice.getName();
                            bluetoothDevice.getAddress();
                            throw null;
                        }
                    }
                    break;
            }
        } else {
            Log.w("BluetoothDiscoveryReceiver", "[onReceive] action or context is null.");
        }
    }
}
