package app.eq;

import androidx.lifecycle.Observer;

import com.galvozo.devicemanager.models.DevicePower;

import app.keymap.mapping.BatteryInfo2;

/**
 * Observes the device-manager battery info (DevicePower) and hands it to the device page model as
 * a BatteryInfo2. Kind 4 is the only one used.
 */
public final class InfoListenerTask implements Observer {
    public final DeviceModelImpl model;
    public final int kind;

    public InfoListenerTask(DeviceModelImpl model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        DevicePower power = (DevicePower) value;
        // Reset to null on disconnect.
        if (power == null) {
            return;
        }
        BatteryInfo2 batteryInfo = new BatteryInfo2();
        batteryInfo.leftBattery = power.getLeftSidePower().getPowerLevel();
        batteryInfo.rightBattery = power.getRightSidePower().getPowerLevel();
        batteryInfo.caseBattery = power.getCasePower().getPowerLevel();
        model.post(model.batteryListener, batteryInfo);
    }
}
