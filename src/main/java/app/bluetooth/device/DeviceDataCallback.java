package app.bluetooth.device;

import com.galvozo.devicemanager.models.ABDevice;

/**
 * Routes link data to the comm manager. Writes are only logged.
 */
public final class DeviceDataCallback implements ABDevice.DataDelegate {
    public final BluetoothConnectionManager manager;

    public DeviceDataCallback(BluetoothConnectionManager bluetoothConnectionManager) {
        this.manager = bluetoothConnectionManager;
    }

    @Override
    public final void onReceiveData(byte[] bArr) {
        // Data is parsed before logging, so a logging problem cannot block delivery.
        this.manager.commManager.handleData(bArr);
        com.blankj.utilcode.util.LogUtils.a("SDKUtils", "onReceiveData", bArr);
    }

    @Override
    public final void onWriteData(byte[] bArr) {
        com.blankj.utilcode.util.LogUtils.a("SDKUtils", "onWriteData", bArr);
    }
}
