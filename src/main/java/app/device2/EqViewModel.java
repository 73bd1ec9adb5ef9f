/*
 * Backs an equalizer screen over an EqManager. Choosing a preset stores its type in preferences
 * under a key made from the current device address. The preset is then either sent through the
 * manager or saved with a custom curve on a background thread. onCleared detaches the manager from
 * the RCSP controller and the device registry.
 */
package app.device2;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callback.FileQuery;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.eq.EqManager;
import app.eq.EqSaveTask;
import app.keymap.mapping.DeviceRecord;
import app.model.DeviceEqConfig;
import app.prefs.AppPreferences;
import app.tools.AppTools;
import app.util.AppHelper;


public final class EqViewModel extends ViewModel {

    public MutableLiveData eqData;

    public final EqManager eqManager;

    public EqViewModel() {
        super();

        this.eqManager = new EqManager();
    }

    @Override
    public final void onCleared() {
        EqManager manager = this.eqManager;
        manager.rcspController.removeBTRcspEventCallback(manager);
        DeviceRegistry.removeCallback(manager.eqCallback);
    }

    /**
     * The preset type is stored only for a valid current address. The address is then read again
     * and, if valid, is given to EqSaveTask on a new plain Thread along with the shared frequency
     * table and the gains.
     */
    public final void applyEq(DeviceEqConfig preset, float[] eq) {

        EqManager manager = this.eqManager;

        DeviceRegistry registry = DeviceManager.instance;
        String address = registry.currentAddress;
        if (AppTools.isValidAddress(address)) {
            String key = AppHelper.prefKey(address);
            int presetType = preset.presetType;
            SharedPreferences.Editor editor = (SharedPreferences.Editor) AppPreferences.getInstance().editor;
            editor.putInt(key, presetType);
            // apply writes to disk asynchronously, so the caller is not blocked.
            editor.apply();
        }
        int[] frequencies = FileQuery.frequencies;

        String address2 = registry.currentAddress;
        DeviceRecord device = registry.getCurrentDevice();

        if (AppTools.isValidAddress(address2)) {

            new Thread(new EqSaveTask(manager, address2, preset, frequencies, eq)).start();
        }
    }

    public final void setEq(DeviceEqConfig config) {
        AppHelper.log("EqViewModel", "setEq:123 " + config.presetType);
        EqManager manager = this.eqManager;

        DeviceRegistry registry = DeviceManager.instance;
        String address = registry.currentAddress;
        if (AppTools.isValidAddress(address)) {

            String key = AppHelper.prefKey(address);
            int presetType = config.presetType;
            SharedPreferences.Editor editor = (SharedPreferences.Editor) AppPreferences.getInstance().editor;
            editor.putInt(key, presetType);
            editor.apply();
        }
        // The config is sent even when the address is invalid; only the preference write is
        // skipped.
        manager.setConfig(config);

    }
}
