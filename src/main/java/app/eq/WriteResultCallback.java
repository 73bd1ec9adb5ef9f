package app.eq;

import android.util.Log;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

import app.model.AncMode;
import app.model.WorkMode;

/**
 * Result of a BLE write of the settings page. On success the page shows what was written:
 * kind 4 ANC off, 5 transparent, 7 game mode, 8 normal mode; kind 9 (light mode value) is logged.
 */
public final class WriteResultCallback extends BleWriteCallback {
    public final DeviceModel model;
    public final int kind;

    public WriteResultCallback(DeviceModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        switch (kind) {
            case 4:
                model.setAncMode(AncMode.OFF);
                return;
            case 5:
                model.setAncMode(AncMode.PASS);
                return;
            case 7:
            case 8:
                if (model.workModeListener != null) {
                    model.workModeListener.dispatch(kind == 7 ? WorkMode.GAME : WorkMode.NORMAL);
                }
                return;
            default:
                Log.i("DeviceModelImpl", "write ok, kind " + kind);
                return;
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
        Log.i("DeviceModelImpl", "write failed, kind " + kind + ": " + exception);
    }
}
