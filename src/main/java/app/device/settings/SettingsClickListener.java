package app.device.settings;

import android.content.Intent;
import android.view.View;

import com.selviro.melody.ui.Eq2Activity;
import com.selviro.melody.ui.HomeActivity;
import com.selviro.melody.ui.OtaUpgradeActivity;

import app.model.AncMode;

/**
 * Click handler of the device settings page; kind picks the control: 0 back to the list,
 * 1 transparent, 2 ANC common, 3 ANC deep, 4 noise control off, 5 equalizer, 6 light mode on/off,
 * 7 firmware update. All but 0 need the earbuds connected (else the page's toast, nothing sent).
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final DeviceSettingsFragment fragment;
    public final int kind;

    public SettingsClickListener(DeviceSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        DeviceSettingsFragment fragment = this.fragment;
        if (kind == 0) {
            if (fragment.getActivity() instanceof HomeActivity) {
                ((HomeActivity) fragment.getActivity()).switchPage(0);
            }
            return;
        }
        if (fragment.ensureDeviceConnected()) {
            return;
        }
        switch (kind) {
            case 1:
                fragment.deviceViewModel.setAncMode(AncMode.PASS);
                return;
            case 2:
                fragment.deviceViewModel.setAncMode(AncMode.ANC_Common);
                return;
            case 3:
                fragment.deviceViewModel.setAncMode(AncMode.ANC_Deep);
                return;
            case 4:
                fragment.deviceViewModel.setAncMode(AncMode.OFF);
                return;
            case 5:
                fragment.startActivity(new Intent(fragment.getActivity(), Eq2Activity.class));
                return;
            case 6: {
                Integer lightMode = (Integer) fragment.deviceViewModel.soundData.getValue();
                fragment.deviceViewModel.setModeValue(lightMode != null && lightMode == 1 ? 0 : 1);
                return;
            }
            default:
                fragment.startActivity(new Intent(fragment.getActivity(), OtaUpgradeActivity.class));
                return;
        }
    }
}
