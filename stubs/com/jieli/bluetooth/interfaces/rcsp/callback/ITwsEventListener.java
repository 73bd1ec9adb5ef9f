// Stand-in for the JieLi RCSP SDK (not served): the TWS events of the earbuds.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

public interface ITwsEventListener {
    void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected);

    void onDeviceRequestOp(BluetoothDevice device, int opCode);

    void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg message);

    void onDeviceSettingsInfo(BluetoothDevice device, int opCode, ADVInfoResponse response);
}
