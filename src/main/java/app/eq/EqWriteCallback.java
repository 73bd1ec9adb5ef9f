package app.eq;

import app.ble.callback.BleOperationCallback;
import app.ble.error.BleError;
import app.keymap.mapping.DeviceSettings;
import app.listener.EqListener;
import app.util.AppHelper;

public final class EqWriteCallback extends BleOperationCallback {

    public final EqSession model;
    public final int mode;
    public final byte[] data;

    @Override
    public void onSuccess(byte[] bytes) {
        AppHelper.log("EqModelImpl", "onWriteSuccess13" + AppHelper.toHex(bytes));

        DeviceSettings settings = new DeviceSettings();
        settings.eqConfig = EqSession.currentConfig();

        int index;
        float[] gains;
        if (mode > 5) {
            gains = new float[10];
            for (index = 0; index < this.data.length; ++index) {
                gains[index] = (float) this.data[index];
            }

            settings.eqBands = gains;
            if (this.model.canSend) {
                EqListener listener = this.model.listener;
                if (listener != null) {
                    listener.onEqSettings(settings);
                }
            }
        } else {
            byte[] defaults = this.model.defaults;
            gains = new float[10];

            for (index = 0; index < defaults.length; ++index) {
                gains[index] = (float) defaults[index];
            }

            settings.eqBands = gains;
            if (this.model.canSend) {
                EqListener listener = this.model.listener;
                if (listener != null) {
                    listener.onEqSettings(settings);
                }
            }
        }

        AppHelper.log("EqModelImpl", "wrongs3");
    }

    public EqWriteCallback(EqSession model, int modeA, byte[] data) {
        super();
        this.model = model;
        this.mode = modeA;
        this.data = data;
    }

    @Override
    public void onFailure(BleError error) {
        AppHelper.log("EqModelImpl", "onWriteFailure11" + error.toString() + error.errorCode);
    }
}
