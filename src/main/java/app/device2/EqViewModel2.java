/*
 * Holds the equalizer state for the UI and sends preset changes to the connected device through an
 * EqModelImpl repository. The repository's isBlueTurn() chooses between two transports. When it is
 * false, requests go through its RCSPController. When it is true, they go through the commManager
 * of BluetoothConnectionManager, and its eqInfo LiveData is observed with the repository's
 * presetListener. getEqState creates eqState and installs the EqListener that receives results;
 * onCleared undoes the registrations. Preset values of 6 and above are stored per device address
 * and fetched, while lower values are sent as a mode with a band-gain table.
 */
package app.device2;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.bluetooth.device.BluetoothConnectionManager;
import app.callback.CallbackDispatcher;
import app.callback.FileQuery;
import app.device.DeviceManager;
import app.util.AppHelper;
import app.device.DeviceRegistry;
import app.eq.EqModelImpl;
import app.eq.EqResultCallbackImpl;
import app.handler.CallbackHandler;
import app.listener.EqListener;
import app.prefs.AppPreferences;
import app.shape.ProviderHelper;
import app.model.EqPreset;
import app.shape.EqConfigCallback;
import app.tools.AppTools;

import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.galvozo.devicemanager.cmd.request.EqRequest;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;


public final class EqViewModel2 extends ViewModel {
    /**
     * Stays null until the first getEqState call, which creates it once; later calls hand back the
     * same holder.
     */
    public MutableLiveData eqState;
    public final EqModelImpl repository = new EqModelImpl();

    /**
     * Removes the repository's three hooks: its event callback on the RCSP controller, its
     * rcspCallback in DeviceRegistry and its forever observer on commManager.eqInfo. LiveData
     * keeps a forever observer until it is removed, so without this it would keep holding the
     * observer after the view model ends.
     */
    @Override
    public final void onCleared() {
        EqModelImpl eqModelImpl = this.repository;
        eqModelImpl.rcspController.removeBTRcspEventCallback(eqModelImpl);
        DeviceRegistry.removeCallback(eqModelImpl.rcspCallback);
        BluetoothConnectionManager.getInstance().commManager.eqInfo.removeObserver(eqModelImpl.presetListener);
    }

    /**
     * Asks the device for its current EQ. isBlueTurn() is read separately for each branch, so with
     * a steady value exactly one branch runs. The RCSP branch queries the in-use device with an
     * EqConfigCallback of kind 1. The other branch sends a DeviceInfoRequest with code byte 4 and
     * waits on eqInfo.
     */
    public final void refreshEqInfo() {
        EqModelImpl eqModelImpl = this.repository;
        if (!eqModelImpl.isBlueTurn()) {
            RCSPController controller = eqModelImpl.rcspController;
            controller.getEqInfo(controller.getUsingDevice(), new EqConfigCallback(1));
        }
        if (eqModelImpl.isBlueTurn()) {
            BluetoothConnectionManager.getInstance().commManager.sendRequest(new DeviceInfoRequest((byte) 4));
            // getEqState may already have added this same listener. LiveData returns early when a
            // forever observer is already registered, so repeated refreshes leave one
            // registration.
            BluetoothConnectionManager.getInstance().commManager.eqInfo.observeForever(eqModelImpl.presetListener);
        }
    }

    public final MutableLiveData getEqState() {
        if (this.eqState == null) {
            this.eqState = new MutableLiveData();
            EqListener eqListener = new EqListener(12, this);
            EqModelImpl eqModelImpl = this.repository;
            // Installed before refreshEqInfo below, so the reply to the first refresh has a
            // listener to reach.
            eqModelImpl.listener = eqListener;
            if (eqModelImpl.isBlueTurn()) {
                BluetoothConnectionManager.getInstance().commManager.eqInfo.observeForever(eqModelImpl.presetListener);
            }
            refreshEqInfo();
        }
        return this.eqState;
    }

    /**
     * First persists preset.value under the per-address key, then writes gains against
     * FileQuery.eqFreqs on a new thread. Each step is skipped when the current address fails
     * AppTools.isValidAddress.
     */
    public final void setCustomEq(EqPreset preset, float[] gains) {
        EqModelImpl eqModelImpl = this.repository;
        DeviceRegistry registry = DeviceManager.INSTANCE;
        String address = registry.currentAddress;
        if (AppTools.isValidAddress(address)) {
            AppPreferences preferences = AppPreferences.getInstance();
            String key = AppHelper.eqModeKey(address);
            int mode = preset.value;
            SharedPreferences.Editor editor = (SharedPreferences.Editor) preferences.editor;
            editor.putInt(key, mode);
            editor.apply();
        }
        int[] freqs = FileQuery.eqFreqs;
        String currentAddress = registry.currentAddress;
        registry.getCurrentDevice();
        if (AppTools.isValidAddress(currentAddress)) {
            // The save runs on its own thread, so setCustomEq returns before the device write
            // finishes.
            new Thread(new com.jieli.bluetooth.impl.CustomEqSaveTask(currentAddress, preset, freqs, gains, 1)).start();
        }
    }

    /**
     * Values of 6 and above take the custom route: the value is stored under the address key, and
     * EqModelImpl.fetchEq resolves the preset and reports to a CallbackHandler of kind 12. Lower
     * values are sent directly; for example, value 3 becomes mode 3 in an EqInfo carrying
     * FileQuery.eqFreqs.
     */
    public final void setEq(EqPreset preset) {
        AppHelper.log("EqViewModel", "setEq:123 " + preset.value);
        EqModelImpl eqModelImpl = this.repository;
        int mode = preset.value;
        if (mode >= 6) {
            String address = DeviceManager.INSTANCE.currentAddress;
            if (AppTools.isValidAddress(address)) {
                AppPreferences preferences = AppPreferences.getInstance();
                String key = AppHelper.eqModeKey(address);
                SharedPreferences.Editor editor = (SharedPreferences.Editor) preferences.editor;
                editor.putInt(key, mode);
                editor.apply();
            }
            EqModelImpl.fetchEq(preset, new CallbackHandler(12, this));
            return;
        }
        EqInfo eqInfo = new EqInfo();
        eqInfo.setFreqs(FileQuery.eqFreqs);
        if (mode >= 6) {
            mode = 0;
        }
        eqInfo.setMode(mode);
        AppHelper.log("EqModelImpl", "setEqDataToDevice =3 " + eqInfo);
        if (!eqModelImpl.isBlueTurn()) {
            RCSPController controller = eqModelImpl.rcspController;
            controller.configEqInfo(controller.getUsingDevice(), eqInfo, new CallbackDispatcher(10, eqModelImpl));
        } else if (eqModelImpl.isBlueTurn()) {
            // mode is below 6 on this path, so the cast to byte keeps its value.
            byte ordinal = (byte) mode;
            // Stays all zeros for ordinal 0 and any ordinal above 5, since the switch has no case
            // for them.
            byte[] presetGains = new byte[10];
            // Preset gains per band, chosen by the preset's position
            switch (preset.ordinal()) {
                case 1:
                    presetGains = new byte[]{-2, 0, 2, 4, -2, -2, 0, 0, 4, 4};
                    break;
                case 2:
                    presetGains = new byte[]{-2, 0, 0, 2, 2, 0, 0, 0, 4, 4};
                    break;
                case 3:
                    presetGains = new byte[]{0, 0, 0, 4, 4, 4, 0, 2, 3, 4};
                    break;
                case 4:
                    presetGains = new byte[]{3, 1, 0, -2, -4, -4, -2, 0, 1, 2};
                    break;
                case 5:
                    presetGains = new byte[]{0, 8, 8, 4, 0, 0, 0, 0, 2, 2};
                    break;
            }
            // The mode byte comes from preset.value, but the gain table above is chosen by
            // preset.ordinal(). Reordering the enum changes the gains sent without changing the
            // mode.
            EqRequest presetEqRequest = EqRequest.PresetEqRequest(ordinal, presetGains);
            BluetoothConnectionManager.getInstance().commManager.sendRequest(presetEqRequest);
            if (mode >= 6) {
                EqModelImpl.fetchEq(preset, new EqResultCallbackImpl(eqModelImpl, preset, 0));
            }
        }
    }

    public final void setCanSend(Boolean bool) {
        this.repository.canSend = bool;
    }
}
