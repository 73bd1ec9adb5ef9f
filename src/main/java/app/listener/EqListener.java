package app.listener;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import com.selviro.melody.ui.DeviceScanActivity;

import app.device2.EqViewModel;
import app.device2.EqViewModel2;
import app.device2.PairedDeviceViewModel;
import app.eq.EqModelImpl;
import app.eq.EqResultCallbackImpl;
import app.eqconfig.DeviceAncConfig;
import app.keymap.mapping.DeviceSettings;
import app.model.EqPreset;

/**
 * One listener class for several models, chosen by kind:
 * 6 (EqModelImpl.presetListener) observes the device manager's EQ frames (byte[]: mode at [5], ten
 * gains + 10 at [6..15]) and turns them into DeviceSettings for the model's listener;
 * 7 (DeviceScanActivity) observes that list and shows it in the scan screen's adapter;
 * 11 (PairedDeviceViewModel) posts the scanned device list to statusData;
 * 12 (EqViewModel2) and 13 (EqViewModel) post EQ settings to the screen's LiveData.
 */
public final class EqListener implements Observer {
    public final int kind;
    public final Object target;

    public EqListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** EQ settings for a screen; may come from any thread. */
    public final void onEqSettings(DeviceSettings settings) {
        switch (kind) {
            case 12:
                ((EqViewModel2) target).getEqState().postValue(settings);
                break;
            case 13:
                MutableLiveData eqData = ((EqViewModel) target).eqData;
                if (eqData != null) {
                    eqData.postValue(settings);
                }
                break;
            default:
                break;
        }
    }

    /** The scanned devices, for kind 11. */
    public final void onDeviceList(ArrayList list) {
        if (kind == 11) {
            ((PairedDeviceViewModel) target).statusData.postValue(list);
        }
    }

    @Override
    public void onChanged(Object value) {
        // Kind 7 (DeviceScanActivity) shows the scanned devices in the scan list.
        if (kind == 7) {
            // The rows show snapshots of the scanned records, as the home list does.
            ArrayList rows = new ArrayList();
            for (Object record : value == null ? new ArrayList() : (List) value) {
                rows.add(new app.keymap.mapping.DeviceSnapshot((app.keymap.mapping.DeviceRecord) record));
            }
            ((DeviceScanActivity) target).deviceAdapter.submitList(rows);
            return;
        }
        if (kind != 6 || !(value instanceof byte[])) {
            return;
        }
        byte[] data = (byte[]) value;
        if (data.length < 16) {
            return;
        }
        EqModelImpl model = (EqModelImpl) target;
        int mode = data[5];
        EqPreset type = EqPreset.NATURE;
        for (EqPreset action : EqPreset.all) {
            if (action.value == mode) {
                type = action;
                break;
            }
        }
        // A mode that is none of the product's presets carries no curve: the one saved in eq_info is shown.
        if (DeviceAncConfig.fromCode(mode) == null) {
            EqModelImpl.fetchEq(type, new EqResultCallbackImpl(model, type, 1));
            return;
        }
        DeviceSettings settings = new DeviceSettings();
        settings.uiConfig = type;
        settings.ancConfig = DeviceAncConfig.fromCode(mode);
        settings.eqBands = model.toGains(data);
        model.notifyEq(settings);
    }
}
