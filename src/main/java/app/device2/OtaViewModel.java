/*
 * Reports the device firmware version for over-the-air updates through a DeviceEqController. That
 * controller's first slot holds the RCSP controller, its second the OTA manager and its third the
 * result callback. getVersionData creates versionData lazily, points the controller's callback at
 * this view model and observes commManager.versionInfo forever. getFirmwareVersion reads the
 * version synchronously from DeviceStatusManager, except for chip type 2 devices, where it only
 * sends a request and returns a fixed string.
 */
package app.device2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.bluetooth.device.BluetoothConnectionManager;
import app.callback.CallbackDispatcher;
import app.util.AppHelper;
import app.device.BleOtaManager;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.device3.DeviceEqController;
import app.keymap.mapping.DeviceRecord;
import app.product.ProductType;

import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.tool.DeviceStatusManager;


public final class OtaViewModel extends ViewModel {
    public MutableLiveData versionData;
    public final DeviceEqController ota = new DeviceEqController((Object) null);

    /**
     * The cast requires ota.second (the kind 15 controller's OTA manager) to be a BleOtaManager.
     */
    @Override
    public final void onCleared() {
        ((BleOtaManager) this.ota.second).release();
    }

    public final MutableLiveData getVersionData() {
        if(this.versionData == null) {
            this.versionData = new MutableLiveData();
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(17,this);
            DeviceEqController deviceEqController = this.ota;
            deviceEqController.third = callbackDispatcher;
            CallbackDispatcher versionCallback = new CallbackDispatcher(11, deviceEqController);
            BluetoothConnectionManager.getInstance().commManager.versionInfo.observeForever(versionCallback);
        }
        return this.versionData;
    }

    public final String getFirmwareVersion() {
        DeviceEqController deviceEqController = this.ota;
        deviceEqController.getClass();
        DeviceRegistry registry = DeviceManager.INSTANCE;
        DeviceRecord deviceRecord = registry.getCurrentDevice();
        // The RCSP path is taken when there is no current device or when its product's chip type
        // is not 2.
        if((deviceRecord != null && ProductType.fromKind(deviceRecord.kind).getChipType() == 2 ? 1 : 0) == 0) {
            DeviceStatusManager deviceStatusManager = DeviceStatusManager.getInstance();
            RCSPController controller = (RCSPController)deviceEqController.first;
            String s = deviceStatusManager.getDeviceInfo(controller.getUsingDevice()).getVersionName();
            AppHelper.log("OtaModelImpl", "getFirmwareVersion = " + s);
            // Null gives an empty string. Otherwise the prefix up to the first separator is cut:
            // an underscore for U3_pro, a dot for other products. For example, "V1.2.3" yields
            // "2.3". With no separator, indexOf gives -1, so substring(0) returns the whole
            // string.
            return s == null ? "" : (registry.getCurrentProductType() == ProductType.U3_pro ? s.substring(s.indexOf("_") + 1) : s.substring(s.indexOf(".") + 1));
        }
        BluetoothConnectionManager.getInstance().commManager.sendRequest(new DeviceInfoRequest((byte)2));
        return "0.0.2";
    }
}
