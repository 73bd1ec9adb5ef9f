// Stand-in for the JieLi RCSP SDK (not served): link-level events of the RCSP transport. Status
// values of onConnection: 0 disconnected, 1 connected, 2 failed, 3 connecting.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;

import java.util.UUID;

public interface IBluetoothEventListener {
    int CONNECTION_DISCONNECT = 0;
    int CONNECTION_OK = 1;
    int CONNECTION_FAILED = 2;
    int CONNECTION_CONNECTING = 3;

    void onConnection(BluetoothDevice device, int status);

    void onBleConnection(BluetoothDevice device, int status);

    void onSwitchConnectedDevice(BluetoothDevice device);

    void onDeviceCommand(BluetoothDevice device, CommandBase command);

    void onDeviceResponse(BluetoothDevice device, CommandBase command);

    void onBleDataBlockChanged(BluetoothDevice device, int block, int status);

    void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicsUuid, byte[] data);

    void onSppDataNotification(BluetoothDevice device, byte[] data);
}
