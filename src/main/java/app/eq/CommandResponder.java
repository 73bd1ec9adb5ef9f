/*
 * Receives RCSP command and action replies for DeviceModelImpl and turns them into model updates
 * by the kind fixed at construction. An accepted ANC command sets the mode that command asked for,
 * a voice-mode list replaces deviceList, and a dual-connection state is posted as DoubleMode.
 * Failures and any other kind are only logged.
 */
package app.eq;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.device.double_connect.DoubleConnectionState;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import java.util.List;

import app.model.AncMode;
import app.model.DoubleMode;

/**
 * RCSP answers for the device page model. Kind 0: the voice-mode list; kind 1: the "ANC off"
 * command was taken; kind 2: the "ANC deep" command was taken; kind 4: the dual-connection state;
 * kind 3 (pooled product query): logged.
 */
public final class CommandResponder implements RcspCommandCallback, OnRcspActionCallback {
    public final DeviceModelImpl model;
    public final int kind;

    public CommandResponder(DeviceModelImpl model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void onCommandResponse(BluetoothDevice device, CommandBase command) {
        // Status 0 is success: the earbuds now run the mode that was sent.
        if (command == null || command.getStatus() != 0) {
            Log.i("DeviceModelImpl", "command refused, kind " + kind);
            return;
        }
        // Only kinds 1 and 2 change the model here; for example, kind 4 answering a command just
        // logs it.
        switch (kind) {
            case 1:
                model.setAncMode(AncMode.OFF);
                return;
            case 2:
                model.setAncMode(AncMode.ANC_Deep);
                return;
            default:
                Log.i("DeviceModelImpl", "onCommandResponse " + command);
                return;
        }
    }

    @Override
    public void onErrCode(BluetoothDevice device, BaseError error) {
        Log.i("DeviceModelImpl", "onErrCode kind " + kind + ": " + error);
    }

    @Override
    public void onSuccess(BluetoothDevice device, Object value) {
        switch (kind) {
            case 0:
                // The list is stored as a raw List without a copy or a type check; a null value
                // clears deviceList.
                model.deviceList = (List) value;
                return;
            case 4:
                // Anything that is not a DoubleConnectionState, null included, counts as off, so
                // OFF is posted rather than nothing.
                boolean on = value instanceof DoubleConnectionState && ((DoubleConnectionState) value).isOn();
                model.post(model.doubleModeListener, on ? DoubleMode.ON : DoubleMode.OFF);
                return;
            default:
                Log.i("DeviceModelImpl", "onSuccess " + value);
                return;
        }
    }

    @Override
    public void onError(BluetoothDevice device, BaseError error) {
        Log.i("DeviceModelImpl", "onError kind " + kind + ": " + error);
    }
}
