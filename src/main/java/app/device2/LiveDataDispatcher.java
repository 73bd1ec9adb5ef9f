package app.device2;

import androidx.lifecycle.MutableLiveData;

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
                MutableLiveData ancModeData = viewModel.soundData;
                ancModeData.postValue(number);
                return;

            case 1:
                Boolean isConnected = (Boolean) value;
                MutableLiveData connectData = viewModel.connectData;
                connectData.postValue(isConnected);
                return;

            case 2:
                AncMode mode = (AncMode) value;
                MutableLiveData modeData = viewModel.ancModeData;
                modeData.postValue(mode);
                return;

            case 3:
                WorkMode workMode = (WorkMode) value;
                MutableLiveData workModeData = viewModel.workModeData;
                workModeData.postValue(workMode);
                return;

            default:
                BatteryInfo2 info = (BatteryInfo2) value;
                MutableLiveData deviceInfoData = viewModel.deviceInfoData;
                deviceInfoData.postValue(info);
                return;

        }

    }


    public LiveDataDispatcher(DeviceModelViewModel owner, int kind) {

        super();

        this.kind = kind;
        this.owner = owner;
    }
}
