package app.device2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.DeviceRegistry;
import app.eq.DeviceListModel;

import java.util.HashSet;

public final class RcspCallbackViewModel extends ViewModel {
    public MutableLiveData statusData;

    public MutableLiveData eqData;

    public final DeviceListModel model;

    public RcspCallbackViewModel() {
        super();
        this.model = new DeviceListModel();


    }

    @Override
    protected final void onCleared() {
        DeviceListModel manager = this.model;
        manager.rcspController.removeBTRcspEventCallback(manager.bluetoothCallback);
        HashSet callbacks = DeviceRegistry.callbacks;
        DeviceRegistry.listeners.remove(manager);
        DeviceRegistry.removeCallback(manager.rcspEventListener);
    }
}
