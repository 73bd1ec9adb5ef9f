/*
 * Owns a DeviceScanModelImpl for a paired-device screen. When cleared, it stops the scan, removes
 * the model from BluetoothManager's listeners, empties its device list and unregisters its RCSP
 * and registry callbacks.
 */
package app.device2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.BluetoothManager;
import app.device.DeviceRegistry;
import app.eq.DeviceScanModelImpl;

import com.jieli.bluetooth.impl.rcsp.RCSPController;


public final class PairedDeviceViewModel extends ViewModel {
    public MutableLiveData statusData;

    public final DeviceScanModelImpl rcspCallback;

    public PairedDeviceViewModel() {
        super();

        this.rcspCallback = new DeviceScanModelImpl();
    }

    @Override
    public final void onCleared() {
        DeviceScanModelImpl model = this.rcspCallback;
        model.manager.stopScan();
        BluetoothManager.listeners.remove(model);
        model.devices.clear();
        RCSPController.getInstance().removeBTRcspEventCallback(model.rcspCallback);
        DeviceRegistry.removeCallback(model.searchCallback);
    }

}
