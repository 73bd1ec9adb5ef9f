package app.ble.callback;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

import app.util.AppHelper;

/**
 * Result of the BLE write of an EQ packet. Kind 1 (the packet of the sliders, written on finger-up
 * by Eq2Activity; target the screen's EqManager) logs the result.
 */
public final class WriteCallback extends BleWriteCallback {
    public final int kind;
    public final Object target;

    public WriteCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        AppHelper.log("EqModelImpl", "onWriteSuccess " + current + "/" + total + " " + AppHelper.toHex(justWrite));
    }

    @Override
    public void onWriteFailure(BleException exception) {
        AppHelper.logError("EqModelImpl", "onWriteFailure " + exception);
    }
}
