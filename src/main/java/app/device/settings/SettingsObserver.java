/*
 * Updates the device settings page's views from one LiveData stream chosen by kind, so the page
 * registers one instance per stream. Each change is cast to that stream's type and written
 * straight into the fragment's binding. A lost connection also clears the battery text and the
 * game switch, and can return the app to page 0.
 */
package app.device.settings;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selviro.melody.R;
import com.selviro.melody.ui.HomeActivity;

import app.device.DeviceRegistry;
import app.keymap.mapping.BatteryInfo2;
import app.keymap.mapping.DeviceRecord;
import app.model.AncMode;
import app.model.WorkMode;

/**
 * Observer of the device settings page; kind picks the stream: 0 connected state, 1 ANC mode,
 * 2 battery, 3 work mode, 4 light mode (0 off, 1 on).
 */
public final class SettingsObserver implements Observer {
    public final DeviceSettingsFragment fragment;
    public final int kind;

    public SettingsObserver(DeviceSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        DeviceSettingsFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // A null value counts as disconnected, so the page stays in the disconnected
                // branch until a true arrives; the result is stored on the fragment.
                boolean connected = Boolean.TRUE.equals(value);
                fragment.connected = connected;
                if (connected) {
                    DeviceRecord record = DeviceRegistry.instance.getCurrentDevice();
                    // status doubles as the drawable resource id of the device image; 0 means
                    // none, so the current image is kept.
                    if (record != null && record.status != 0) {
                        fragment.binding.ivDeviceImage.setImageResource(record.status);
                    }
                } else {
                    // Nothing to show for a device that is gone: back to the list.
                    fragment.binding.tvBatteryLeftDevice2.setText("-");
                    fragment.binding.swGameMode.setChecked(false);
                    // The switch happens only while the fragment is resumed and hosted by
                    // HomeActivity; otherwise the views are reset but the page stays.
                    if (fragment.getActivity() instanceof HomeActivity && fragment.isResumed()) {
                        ((HomeActivity) fragment.getActivity()).switchPage(0);
                    }
                }
                return;
            }
            case 1: {
                // A null mode leaves every button unselected and every label plain.
                AncMode mode = (AncMode) value;
                fragment.binding.btOff.setSelected(mode == AncMode.OFF);
                fragment.binding.btPass.setSelected(mode == AncMode.PASS);
                fragment.binding.btAncCommon.setSelected(mode == AncMode.ANC_Common);
                fragment.binding.btAncDeep.setSelected(mode == AncMode.ANC_Deep);
                // The label of the active mode is green, the others plain.
                fragment.binding.tvOff.setTextColor(mode == AncMode.OFF ? 0xFF43A047 : 0xFF1A1A1A);
                fragment.binding.tvPass.setTextColor(mode == AncMode.PASS ? 0xFF43A047 : 0xFF1A1A1A);
                fragment.binding.tvAncCommon.setTextColor(mode == AncMode.ANC_Common ? 0xFF43A047 : 0xFF1A1A1A);
                fragment.binding.tvAncDeep.setTextColor(mode == AncMode.ANC_Deep ? 0xFF43A047 : 0xFF1A1A1A);
                return;
            }
            case 2: {
                BatteryInfo2 batteryInfo = (BatteryInfo2) value;
                if (batteryInfo == null) {
                    return;
                }
                fragment.binding.ivBatteryLeftDevice2.setVisibility(View.VISIBLE);
                // Only the case battery is shown, as a percent: caseBattery 80 gives the text 80%.
                fragment.binding.ivBatteryLeftDevice2.setPower(batteryInfo.caseBattery);
                fragment.binding.tvBatteryLeftDevice2.setText(batteryInfo.caseBattery + "%");
                return;
            }
            case 3:
                // Compared by identity, so null or any other WorkMode turns the switch off.
                fragment.binding.swGameMode.setChecked(value == WorkMode.GAME);
                return;
            default: {
                // Also reached by any kind above 3; a null value deselects the light-mode control.
                Integer lightMode = (Integer) value;
                fragment.binding.clLightmode2.setSelected(lightMode != null && lightMode == 1);
                return;
            }
        }
    }
}
