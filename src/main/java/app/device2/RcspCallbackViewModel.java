package app.device2;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.r0_2;

import app.device.DeviceManager2;
import app.eq.DeviceListModel;

import java.util.HashSet;

public final class RcspCallbackViewModel extends r0_2 {
    public a0_2 statusData;

    public a0_2 eqData;

    public final DeviceListModel bluetoothManager;

    public RcspCallbackViewModel() {
        super();
        this.bluetoothManager = new DeviceListModel();


    }

    @Override
    public final void b() {
        DeviceListModel manager = this.bluetoothManager;
        manager.rcspController.removeBTRcspEventCallback(manager.bluetoothCallback);
        HashSet callbacks = DeviceManager2.callbacks;
        DeviceManager2.modelListeners.remove(manager);
        DeviceManager2.removeCallback(manager.rcspEventListener);
    }
}
