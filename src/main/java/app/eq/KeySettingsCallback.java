package app.eq;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import app.util.AppHelper;

/**
 * Result of an RCSP key-setting change (configKeySettings). Kind 1 is the key page's picker.
 * On success the key settings are asked for again, so the page shows what the earbuds now hold.
 */
public final class KeySettingsCallback implements OnRcspActionCallback<Integer> {
    public final DeviceInfoQuery query;
    public final int kind;

    public KeySettingsCallback(DeviceInfoQuery query, int kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(BluetoothDevice device, Integer result) {
        AppHelper.log("KeySettingModelImpl", "configKeySettings onSuccess " + result);
        query.query();
    }

    @Override
    public final void onError(BluetoothDevice device, BaseError error) {
        AppHelper.log("KeySettingModelImpl", "configKeySettings onError " + error);
    }
}
