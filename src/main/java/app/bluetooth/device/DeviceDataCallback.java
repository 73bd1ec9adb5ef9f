/*
 * Forwards bytes received from the device to the comm manager for parsing, and logs traffic in
 * both directions. Written data is only logged.
 */
package app.bluetooth.device;

import com.galvozo.devicemanager.models.ABDevice;

public final class DeviceDataCallback implements ABDevice.DataDelegate {
    public final BluetoothConnectionManager manager;

    public DeviceDataCallback(BluetoothConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceiveData(byte[] data) {
        this.manager.commManager.handleData(data);
        com.blankj.utilcode.util.LogUtils.a("SDKUtils", "onReceiveData", data);
    }

    @Override
    public final void onWriteData(byte[] data) {
        com.blankj.utilcode.util.LogUtils.a("SDKUtils", "onWriteData", data);
    }
}
