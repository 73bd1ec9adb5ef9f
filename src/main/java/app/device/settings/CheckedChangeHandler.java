/*
 * Handles toggles of device switches, with action choosing the branch: 0 sets the GAME or NORMAL
 * work mode, 1 sets DoubleMode, and any other value factory-resets the current device. Every
 * branch ignores changes made while the button is not pressed. When the fragment's
 * ensureDeviceConnected returns true, every branch flips the switch back and does nothing else.
 * The reset path sends a FactoryResetRequest and disconnects. It then removes the device from
 * DeviceRegistry by address, starts a background job for that address and switches HomeActivity to
 * page 0.
 */
package app.device.settings;

import android.widget.CompoundButton;

import app.device.DeviceRegistry;

import com.galvozo.devicemanager.cmd.request.FactoryResetRequest;
import com.selviro.melody.ui.HomeActivity;


import app.bluetooth.device.BluetoothConnectionManager;

import app.model.DoubleMode;
import app.model.WorkMode;

import app.keymap.mapping.DeviceRecord;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged: 0 for the work-mode switch, 1 for the double-mode
     * switch, and any other value for factory reset.
     */
    public final int action;
    public final DeviceFragment fragment;

    public CheckedChangeHandler(DeviceFragment deviceFragment, int action) {
        this.action = action;
        this.fragment = deviceFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (action) {
            case 0:
                // A change made while the button is not pressed, such as one from setChecked in
                // code, returns here without sending anything.
                if (!buttonView.isPressed()) return;
                if (fragment.ensureDeviceConnected()) {
                    // A true result means the action must not run, so the switch is flipped back
                    // to the state it had before the touch.
                    buttonView.setChecked(!buttonView.isChecked());
                    return;
                }
                if (buttonView.isChecked()) {
                    fragment.deviceViewModel.setWorkMode(WorkMode.GAME);
                } else {
                    fragment.deviceViewModel.setWorkMode(WorkMode.NORMAL);
                }
                break;
            case 1:
                if (!buttonView.isPressed()) return;
                if (fragment.ensureDeviceConnected()) {
                    buttonView.setChecked(!buttonView.isChecked());
                    return;
                }
                // Checked sends DoubleMode.ON and unchecked sends DoubleMode.OFF, as the switch shows it.
                if (buttonView.isChecked()) {
                    fragment.deviceViewModel.setDoubleMode(DoubleMode.ON);
                } else {
                    fragment.deviceViewModel.setDoubleMode(DoubleMode.OFF);
                }
                break;
            default:
                if (!buttonView.isPressed()) return;
                if (fragment.ensureDeviceConnected()) {
                    buttonView.setChecked(!buttonView.isChecked());
                    return;
                }
                // Unchecking this switch does nothing; only turning it on resets the device.
                if (buttonView.isChecked()) {
                    // Reset the device, drop the link and forget its address
                    FactoryResetRequest request = new FactoryResetRequest();
                    DeviceRecord record = DeviceRegistry.instance.getCurrentDevice();
                    record.connected = false;
                    BluetoothConnectionManager.getInstance().commManager.sendRequest(request);
                    BluetoothConnectionManager.getInstance().disconnectDevice();
                    String address = record.address;
                    DeviceRegistry.devices.remove(address);
                    // The job runs on its own new thread and gets the address read from the record
                    // above.
                    new Thread(new androidx.activity.DeviceJobRunnable(15, address)).start();
                    ((HomeActivity) fragment.getActivity()).switchPage(0);
                }
                break;
        }
    }
}
