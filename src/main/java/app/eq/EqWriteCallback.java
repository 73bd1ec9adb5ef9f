/*
 * Handles the result of a BLE write carrying EQ data. On success it builds DeviceSettings from the
 * manager's current config and ten band gains, then gives them to the manager's listener when
 * canSend is set and a listener exists. A mode above 5 takes the gains from the bytes that were
 * written, and any other mode takes them from the manager's default bytes. A failure is only
 * logged with its message and code.
 */
package app.eq;

import app.ble.callback.BleOperationCallback;
import com.clj.fastble.exception.BleException;
import app.keymap.mapping.DeviceSettings;
import app.listener.EqListener;
import app.util.AppHelper;

public final class EqWriteCallback extends BleOperationCallback {

    public final EqManager model;
    public final int mode;
    public final byte[] data;

    @Override
    public void onWriteSuccess(int current, int total, byte[] bytes) {
        AppHelper.log("EqModelImpl", "onWriteSuccess13" + AppHelper.toHex(bytes));

        DeviceSettings settings = new DeviceSettings();
        settings.eqConfig = EqManager.currentConfig();

        int index;
        float[] gains;
        // Example: mode 6 with data {2, -1} gives gains [2.0, -1.0, 0, ...]. Byte values are
        // copied with no offset, and any unfilled band stays 0.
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
            // Preset modes 5 and below show the manager's default bytes rather than the written
            // payload.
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

    public EqWriteCallback(EqManager model, int mode, byte[] data) {
        super();
        this.model = model;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public void onWriteFailure(BleException error) {
        AppHelper.log("EqModelImpl", "onWriteFailure11" + error.toString() + error.getCode());
    }
}
