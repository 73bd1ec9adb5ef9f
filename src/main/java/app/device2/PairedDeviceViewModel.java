package app.device2;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.r0_2;

import app.device.BluetoothManager;
import app.device.DeviceManager2;
import app.eq.DeviceScanModelImpl;

import com.jieli.bluetooth.impl.rcsp.RCSPController;

import java.util.HashSet;

public final class PairedDeviceViewModel extends r0_2 {
    public a0_2 statusData;

    public final DeviceScanModelImpl rcspCallback;

    public PairedDeviceViewModel() {
        super();

        this.rcspCallback = new DeviceScanModelImpl();
    }

    @Override
    public final void b() {
        DeviceScanModelImpl model = this.rcspCallback;
        model.manager.release();
        BluetoothManager.listeners.remove(model);
        model.devices.clear();
        RCSPController controller = RCSPController.getInstance();
        controller.removeBTRcspEventCallback(model.rcspCallback);
        HashSet callbacks = DeviceManager2.callbacks;
        DeviceManager2.removeCallback(model.searchCallback);
    }

}
