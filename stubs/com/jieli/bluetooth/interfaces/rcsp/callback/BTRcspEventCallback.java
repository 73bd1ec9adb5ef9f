// Stand-in for the JieLi RCSP SDK (not served): the app's listener for both the link events
// (connection, device commands) and the RCSP/TWS device events; registered with
// RCSPController.addBTRcspEventCallback. Every method ignores its event until overridden.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;

import java.util.UUID;

public abstract class BTRcspEventCallback extends OnRcspEventListener implements IBluetoothEventListener, ITwsEventListener {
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

    @Override
    public void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected) {
    }

    @Override
    public void onDeviceRequestOp(BluetoothDevice device, int opCode) {
    }

    @Override
    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg message) {
    }

    @Override
    public void onDeviceSettingsInfo(BluetoothDevice device, int opCode, ADVInfoResponse response) {
    }
}
