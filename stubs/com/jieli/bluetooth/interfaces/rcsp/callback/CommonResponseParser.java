// Stand-in for the JieLi RCSP SDK (not served): turns a command's answer into the value an operation reports.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;

public interface CommonResponseParser<T> {
    T obtainResult(BluetoothDevice device, CommandBase command);
}
