/*
 * Base class for scan subscribers; each callback defaults to a no-op, so subclasses override only
 * what they need, and LeScanCallback calls onScanData.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import scan.AdvertData;

public abstract class ScanListener {

    public void onDeviceFound(BluetoothDevice bluetoothDevice, int deviceType) {
    }

    /**
     * 扫描数据回调
     *
     * @param bluetoothDevice 设备
     * @param advert       扫描结果数据
     */
    public void onScanData(BluetoothDevice bluetoothDevice, AdvertData advert) {
    }

    public void onDeviceRssi(BluetoothDevice device, int rssi) {
    }
}
