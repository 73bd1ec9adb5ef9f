/*
 * Adds reading and writing of light control settings to the FM operations it extends, sending each
 * request through the inherited sendRcspCommand.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.device.light.LightControlInfo;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.rcsp.ILightOp;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CommandBuilder;

class LightControlImpl extends FMControlImpl implements ILightOp {
    public LightControlImpl(IBluetoothManager bluetoothManager, BluetoothOption option) {
        super(bluetoothManager, option);
    }

    @Override
    public void getLightControlInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetLightControlInfoCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void setLightControlInfo(BluetoothDevice device, LightControlInfo info, OnRcspActionCallback<Boolean> callback) {
        // A null info is reported as ERR_PARAMETER and nothing is sent; with a null callback the
        // call just returns.
        if (info == null) {
            if (callback != null) callback.onError(device, new BaseError(RCSPController.ERR_PARAMETER, "LightControlInfo is null."));
            return;
        }
        // The settings are serialised by LightControlInfo.toByteArray before the builder wraps
        // them in a command.
        sendRcspCommand(device, CommandBuilder.buildSetLightControlInfoCmd(info.toByteArray()),
                new BooleanRcspActionCallback(callback));
    }
}
