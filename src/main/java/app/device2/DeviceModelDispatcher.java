package app.device2;

import androidx.lifecycle.MutableLiveData;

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
                MutableLiveData connectData = viewModel.connectData;
                connectData.postValue((Boolean) isConnected);
                break;

            case 1:
                WorkMode workMode = (WorkMode) value;
                MutableLiveData workModeData = viewModel.workModeData;
                workModeData.postValue(workMode);
                break;

            case 2:
                BatteryInfo2 info = (BatteryInfo2) value;
                MutableLiveData deviceInfoData = viewModel.deviceInfoData;
                deviceInfoData.postValue(info);
                break;

            case 3:
                DoubleMode doubleMode = (DoubleMode) value;
                MutableLiveData doubleModeData = viewModel.doubleModeData;
                doubleModeData.postValue(doubleMode);
                break;

            default:
                AncMode ancMode = (AncMode) value;
                MutableLiveData ancModeData = viewModel.ancModeData;
                ancModeData.postValue(ancMode);
                break;
        }

    }


    public DeviceModelDispatcher(DeviceModelViewModel2 owner, int kind) {

        super();

        this.kind = kind;
        this.owner = owner;

    }
}
