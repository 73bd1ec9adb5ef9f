// Stand-in for the JieLi RCSP SDK (not served): the operations LightControlImpl implements.
package com.jieli.bluetooth.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.device.light.LightControlInfo;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

public interface ILightOp {
    void getLightControlInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);

    void setLightControlInfo(BluetoothDevice device, LightControlInfo info, OnRcspActionCallback<Boolean> callback);
}
