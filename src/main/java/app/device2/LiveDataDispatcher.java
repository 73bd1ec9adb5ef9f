package app.device2;

import androidx.lifecycle.a0_2;

import app.eq.ValueListener;
import app.keymap.mapping.BatteryInfo2;
import app.model.AncMode;
import app.model.WorkMode;

public final class LiveDataDispatcher implements ValueListener {

    public final int kind;
    public final DeviceModelViewModel owner;

    @Override
    public final void dispatch(Object value) {

        int priority = this.kind;
        DeviceModelViewModel viewModel = this.owner;

        switch (priority) {

            case 0:
                Integer number = (Integer) value;
                a0_2 ancModeData = viewModel.soundData;
                ancModeData.i(number);
                return;

            case 1:
                Boolean isConnected = (Boolean) value;
                a0_2 connectData = viewModel.connectData;
                connectData.i(isConnected);
                return;

            case 2:
                AncMode mode = (AncMode) value;
                a0_2 modeData = viewModel.ancModeData;
                modeData.i(mode);
                return;

            case 3:
                WorkMode workMode = (WorkMode) value;
                a0_2 workModeData = viewModel.workModeData;
                workModeData.i(workMode);
                return;

            default:
                BatteryInfo2 info = (BatteryInfo2) value;
                a0_2 deviceInfoData = viewModel.deviceInfoData;
                deviceInfoData.i(info);
                return;

        }

    }


    public LiveDataDispatcher(DeviceModelViewModel owner, int kind) {

        super();

        this.kind = kind;
        this.owner = owner;
    }
}
