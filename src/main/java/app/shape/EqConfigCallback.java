package app.shape;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import app.util.AppHelper;

/**
 * Result of an RCSP EQ operation: kind 0 configEqInfo (set the EQ), kind 1 getEqInfo (ask for the
 * EQ, which then arrives as an onEqChange event). Both only log the outcome.
 */
public final class EqConfigCallback implements OnRcspActionCallback<Boolean> {
    public final int kind;

    public EqConfigCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(BluetoothDevice device, Boolean message) {
        AppHelper.log("EqModelImpl", (kind == 0 ? "configEqInfo" : "getEqInfo") + " onSuccess " + message);
    }

    @Override
    public void onError(BluetoothDevice device, BaseError error) {
        AppHelper.logError("EqModelImpl", (kind == 0 ? "configEqInfo" : "getEqInfo") + " onError " + error);
    }
}
