// Stand-in for the JieLi RCSP SDK (not served): the RCSP transport: connections, commands, events.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;

public interface IBluetoothManager {
    void addEventListener(IBluetoothEventListener listener);

    void removeEventListener(IBluetoothEventListener listener);

    void sendCommandAsync(BluetoothDevice device, CommandBase command, int timeoutMs, RcspCommandCallback callback);

    void sendCommandResponse(BluetoothDevice device, CommandBase command);
}
