package app.device2;

import androidx.lifecycle.a0_2;

import app.eq.StatusListener;
import app.keymap.mapping.BatteryInfo2;
import app.model.AncMode;
import app.model.DoubleMode;
import app.model.WorkMode;

public final class DeviceModelDispatcher implements StatusListener {
    public final int kind;
    public final DeviceModelViewModel2 owner;

    
    @Override
    public final void dispatch(Object value) {

        int priority = this.kind;
        DeviceModelViewModel2 viewModel = this.owner;

        switch (priority) {

            case 0:
                Boolean isConnected = (Boolean) value;
                a0_2 connectData = viewModel.connectData;
                connectData.i((Boolean) isConnected);
                break;

            case 1:
                WorkMode workMode = (WorkMode) value;
                a0_2 workModeData = viewModel.workModeData;
                workModeData.i(workMode);
                break;

            case 2:
                BatteryInfo2 info = (BatteryInfo2) value;
                a0_2 deviceInfoData = viewModel.deviceInfoData;
                deviceInfoData.i(info);
                break;

            case 3:
                DoubleMode doubleMode = (DoubleMode) value;
                a0_2 doubleModeData = viewModel.doubleModeData;
                ((a0_2) doubleModeData).i(doubleMode);
                break;

            default:
                AncMode ancMode = (AncMode) value;
                a0_2 ancModeData = viewModel.ancModeData;
                ((a0_2) ancModeData).i(ancMode);
                break;
        }

    }


    public DeviceModelDispatcher(DeviceModelViewModel2 owner, int kind) {

        super();

        this.kind = kind;
        this.owner = owner;

    }
}
