/*
 * Sends one kind of device value into the matching LiveData of a DeviceModelViewModel. The kind
 * given at construction fixes both the cast and the target field.
 */
package app.device2;

import app.eq.ValueListener;
import app.keymap.mapping.BatteryInfo2;
import app.model.AncMode;
import app.model.WorkMode;

public final class LiveDataDispatcher implements ValueListener {

    /**
     * 0 is a sound Integer, 1 a connection Boolean, 2 an AncMode, 3 a WorkMode, and any other
     * value a BatteryInfo2.
     */
    public final int kind;
    public final DeviceModelViewModel owner;

    /**
     * A value of the wrong type throws ClassCastException. The target LiveData must exist first,
     * which getConnectStatus ensures for kind 1 by creating connectData before it installs this
     * dispatcher.
     */
    @Override
    public final void dispatch(Object value) {

        DeviceModelViewModel viewModel = this.owner;

        switch (this.kind) {

            case 0:
                Integer number = (Integer) value;
                viewModel.soundData.postValue(number);
                return;

            case 1:
                Boolean isConnected = (Boolean) value;
                viewModel.connectData.postValue(isConnected);
                return;

            case 2:
                AncMode mode = (AncMode) value;
                viewModel.ancModeData.postValue(mode);
                return;

            case 3:
                WorkMode workMode = (WorkMode) value;
                viewModel.workModeData.postValue(workMode);
                return;

            default:
                BatteryInfo2 info = (BatteryInfo2) value;
                viewModel.deviceInfoData.postValue(info);
                return;

        }

    }


    public LiveDataDispatcher(DeviceModelViewModel owner, int kind) {

        super();

        this.kind = kind;
        this.owner = owner;
    }
}
