/*
 * Turns RCSP replies into DeviceModelImpl updates. A custom-command reply that carries the ANC
 * mode goes through setAncMode, and an ADV info answer posts its work mode to workModeListener;
 * errors on either path are only logged. The kind field appears only in log lines, because which
 * callback fires decides the handling.
 */
package app.eq;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.response.CustomResponse;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import app.model.AncMode;
import app.model.WorkMode;

/**
 * RCSP state queries of the device page. Kind 0: answer to the ANC query {1, 0xFF}, whose payload
 * reply is {1, mode}; kind 3: device settings (mask 32, the work mode).
 */
public final class PowerListener implements RcspCommandCallback, OnRcspActionCallback {
    public final DeviceModelImpl model;
    public final int kind;

    public PowerListener(DeviceModelImpl model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void onCommandResponse(BluetoothDevice device, CommandBase command) {
        // Only a CustomResponse payload carries the mode; any other reply is ignored.
        if (command == null || !(command.getResponse() instanceof CustomResponse)) {
            return;
        }
        byte[] data = ((CustomResponse) command.getResponse()).getData();
        // Byte 0 must be the ANC tag 1 and byte 1 holds the mode. For example, {1, 2} passes
        // AncMode.fromCode(2), and a null result from fromCode is dropped by setAncMode.
        if (data != null && data.length > 1 && data[0] == 1) {
            model.setAncMode(AncMode.fromCode(data[1]));
        }
    }

    @Override
    public void onErrCode(BluetoothDevice device, BaseError error) {
        Log.i("DeviceModelImpl", "onErrCode kind " + kind + ": " + error);
    }

    @Override
    public void onSuccess(BluetoothDevice device, Object value) {
        if (value instanceof ADVInfoResponse) {
            model.post(model.workModeListener, WorkMode.fromCode(((ADVInfoResponse) value).getWorkModel()));
        }
    }

    @Override
    public void onError(BluetoothDevice device, BaseError error) {
        Log.i("DeviceModelImpl", "onError kind " + kind + ": " + error);
    }
}
