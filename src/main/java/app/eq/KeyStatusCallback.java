package app.eq;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.Request;

import app.util.AppHelper;

/**
 * Result of a device-manager key change (KeyRequest). On success the key map is asked for again,
 * so the key page shows what the earbuds now hold.
 */
public final class KeyStatusCallback implements DeviceCommManager.RequestCallback {
    public final DeviceInfoQuery query;

    public KeyStatusCallback(DeviceInfoQuery query) {
        this.query = query;
    }

    @Override
    public final void onSuccess(Request request, Object result) {
        AppHelper.log("KeySettingModelImpl", "setKey onSuccess " + result);
        query.query();
    }

    @Override
    public final void onTimeout(Request request) {
        AppHelper.log("KeySettingModelImpl", "setKey onTimeout");
    }
}
