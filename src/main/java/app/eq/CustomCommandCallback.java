/*
 * Handles the device's reply to an ANC custom command for DeviceModelImpl. A reply with status 0
 * makes the model show the ANC mode that matches the kind, while a refused reply or an error code
 * is only logged.
 */
package app.eq;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;

import app.model.AncMode;

/**
 * Answer to an ANC custom command: kind 1 ANC common, kind 2 transparent. On success the model
 * shows the mode the earbuds took.
 */
public final class CustomCommandCallback implements RcspCommandCallback {
    public final DeviceModelImpl model;
    public final int kind;

    public CustomCommandCallback(DeviceModelImpl model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void onCommandResponse(BluetoothDevice device, CommandBase command) {
        if (command == null || command.getStatus() != 0) {
            Log.i("DeviceModelImpl", "command refused, kind " + kind);
            return;
        }
        // Any kind other than 1 maps to PASS, so kind 2 and unexpected kinds alike show
        // transparent mode.
        model.setAncMode(kind == 1 ? AncMode.ANC_Common : AncMode.PASS);
    }

    @Override
    public void onErrCode(BluetoothDevice device, BaseError error) {
        Log.i("DeviceModelImpl", "onErrCode kind " + kind + ": " + error);
    }
}
