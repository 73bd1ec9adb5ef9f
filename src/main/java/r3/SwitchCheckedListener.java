package r3;

import android.widget.CompoundButton;

import app.device.settings.DeviceSettingsFragment;
import app.model.WorkMode;

/**
 * Switch handler of the device settings page; kind 2 is the game-mode switch (on: game, off:
 * normal). Only presses by the user act; without earbuds the switch flips back and the page
 * shows its toast.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final DeviceSettingsFragment fragment;

    public SwitchCheckedListener(int kind, DeviceSettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        if (fragment.ensureDeviceConnected()) {
            buttonView.setChecked(!isChecked);
            return;
        }
        fragment.deviceViewModel.setWorkMode(isChecked ? WorkMode.GAME : WorkMode.NORMAL);
    }
}
