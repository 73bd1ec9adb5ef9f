// Stand-in for the JieLi RCSP SDK (not served): the link-level operations of the RCSP transport.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

public interface IBluetoothOperation {
    void registerBluetoothCallback(IBluetoothEventListener callback);

    void unregisterBluetoothCallback(IBluetoothEventListener callback);

    boolean isConnectedBLEDevice(BluetoothDevice device);

    BluetoothGatt getDeviceGatt(BluetoothDevice device);

    int getBleMtu(BluetoothDevice device);

    BluetoothGatt getConnectedBluetoothGatt();
}
