package app.tasks;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import app.eq.DeviceModelImpl;
import app.model.WorkMode;

/**
 * Answer to writing the work mode (device setting 5) over RCSP: on success the page shows the mode
 * the earbuds took.
 */
public final class WorkModeCallback implements OnRcspActionCallback {
    public final DeviceModelImpl model;
    public final WorkMode workMode;

    public WorkModeCallback(DeviceModelImpl model, WorkMode workMode) {
        this.model = model;
        this.workMode = workMode;
    }

    @Override
    public void onSuccess(BluetoothDevice device, Object value) {
        model.post(model.workModeListener, workMode);
    }

    @Override
    public void onError(BluetoothDevice device, BaseError error) {
        Log.i("DeviceModelImpl", "setWorkMode failed: " + error);
    }
}
