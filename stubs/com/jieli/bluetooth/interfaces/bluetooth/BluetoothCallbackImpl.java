// Stand-in for the JieLi RCSP SDK (not served): an IBluetoothEventListener that ignores every event
// until a subclass overrides it.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;

import java.util.UUID;

public abstract class BluetoothCallbackImpl implements IBluetoothEventListener {
    @Override
    public void onConnection(BluetoothDevice device, int status) {
    }

    @Override
    public void onBleConnection(BluetoothDevice device, int status) {
    }

    @Override
    public void onSwitchConnectedDevice(BluetoothDevice device) {
    }

    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
    }

    @Override
    public void onDeviceResponse(BluetoothDevice device, CommandBase command) {
    }

    @Override
    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
    }

    @Override
    public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicsUuid, byte[] data) {
    }

    @Override
    public void onSppDataNotification(BluetoothDevice device, byte[] data) {
    }
}
