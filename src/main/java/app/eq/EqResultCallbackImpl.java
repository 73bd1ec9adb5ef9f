/*
 * Acts on the result of an EQ lookup according to the flag it was built with. In onEqSet, flag 0
 * sends the default gains to the listener every time, while any other flag does so only when the
 * model's canSend is set. In onEqInfo, flag 0 rounds the stored gains to bytes and sends a custom
 * EQ request over the connection manager. Any other flag copies the first ten stored gains into
 * DeviceSettings for the listener, again gated by canSend.
 */
package app.eq;

import com.galvozo.devicemanager.cmd.request.EqRequest;
import com.selviro.melody.database.entity.EqInfoEntity;

import app.bluetooth.device.BluetoothConnectionManager;
import app.callback.FileQuery;
import app.keymap.mapping.DeviceSettings;
import app.model.EqPreset;
import app.util.AppHelper;

public final class EqResultCallbackImpl implements EqResultCallback {

    public final int mode;
    public final EqModelImpl model;
    public final EqPreset eqType;

    @Override
    public final void onEqSet() {
        // The shared default array goes into the settings by reference.
        final float[] defaultGains = FileQuery.defaultGains;
        DeviceSettings settings;
        switch (this.mode) {
            default: {
                settings = new DeviceSettings();
                settings.uiConfig = this.eqType;
                settings.eqBands = defaultGains;

                // Non-zero flags respect canSend, while flag 0 below notifies without checking it.
                if (this.model.canSend) {
                    this.model.notifyEq(settings);
                }
            }
            break;

            case 0: {
                settings = new DeviceSettings();
                settings.uiConfig = this.eqType;
                settings.eqBands = defaultGains;
                this.model.notifyEq(settings);
            }
        }

        AppHelper.log("EqModelImpl", "wrongs12");
    }

    @Override
    public final void onEqInfo(EqInfoEntity info) {
        switch (this.mode) {
            default: {
                final DeviceSettings settings = new DeviceSettings();
                settings.uiConfig = this.eqType;

                final float[] values = new float[10];
                for (int index = 0; index < values.length; index++) {
                    // Exactly ten values are read. A list with fewer entries throws
                    // IndexOutOfBoundsException, and any extra entries are ignored.
                    values[index] = (Float) info.presets.get(index);
                }
                settings.eqBands = values;

                if (this.model.canSend) {
                    this.model.notifyEq(settings);
                }

                AppHelper.log("EqModelImpl", "wrongs11");
            }
            break;
            case 0: {
                byte[] data = new byte[info.presets.size()];
                for (int i = 0; i < info.presets.size(); i++) {
                    // Each stored gain is rounded and narrowed to a byte, so 4.6 is sent as 5.
                    data[i] = (byte) Math.round(((Float) info.presets.get(i)).floatValue());
                }

                // The preset's value, narrowed to a byte, goes with the band bytes as the preset
                // identifier.
                BluetoothConnectionManager.getInstance().commManager.sendRequest(EqRequest.CustomEqRequest((byte) this.eqType.value, data));

                AppHelper.log("EqModelImpl", "configEqInfo onSuccess123");
            }
        }
    }

    public EqResultCallbackImpl(final EqModelImpl model, final EqPreset preset, final int flag) {
        super();
        this.mode = flag;
        this.model = model;
        this.eqType = preset;
    }
}
