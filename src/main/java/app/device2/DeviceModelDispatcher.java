/*
 * Sends one kind of device status value into the matching LiveData of a DeviceModelViewModel2. The
 * kind chosen at construction fixes both the cast and the target field.
 */
package app.device2;

import app.eq.StatusListener;
import app.keymap.mapping.BatteryInfo2;
import app.model.AncMode;
import app.model.DoubleMode;
import app.model.WorkMode;

public final class DeviceModelDispatcher implements StatusListener {
    /**
     * 0 is a connection Boolean, 1 a WorkMode, 2 a BatteryInfo2, 3 a DoubleMode, and any other
     * value an AncMode.
     */
    public final int kind;
    public final DeviceModelViewModel2 owner;

    
    /**
     * A value of the wrong type for the kind throws ClassCastException. The target LiveData must
     * already exist; getConnectStatus creates connectData before it installs kind 0.
     */
    @Override
    public final void dispatch(Object value) {

        DeviceModelViewModel2 viewModel = this.owner;

        switch (this.kind) {

            case 0:
                Boolean isConnected = (Boolean) value;
                viewModel.connectData.postValue(isConnected);
                break;

            case 1:
                WorkMode workMode = (WorkMode) value;
                viewModel.workModeData.postValue(workMode);
                break;

            case 2:
                BatteryInfo2 info = (BatteryInfo2) value;
                viewModel.deviceInfoData.postValue(info);
                break;

            case 3:
                DoubleMode doubleMode = (DoubleMode) value;
                viewModel.doubleModeData.postValue(doubleMode);
                break;

            default:
                AncMode ancMode = (AncMode) value;
                viewModel.ancModeData.postValue(ancMode);
                break;
        }

    }


    public DeviceModelDispatcher(DeviceModelViewModel2 owner, int kind) {

        super();

        this.kind = kind;
        this.owner = owner;

    }
}
