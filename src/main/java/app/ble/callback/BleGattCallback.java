package app.ble.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.clj.fastble.data.BleDevice;

import app.ble.error.BleError;

/**
 * Adds connection-level events to the platform GATT callback, reporting a BleDevice rather than
 * raw GATT status.
 */
abstract public class BleGattCallback extends BluetoothGattCallback {
    /**
     * 连接失败。
     *
     * @param device    表示正在连接的设备的 {@link BleDevice} 对象。
     * @param exception 表示连接错误的 {@link BleError} 对象。
     */
    abstract public void onConnectFailure(BleDevice device, BleError exception);

    /**
     * 连接断开。
     *
     * @param device 表示断开连接的设备的 {@link BleDevice} 对象。
     */
    abstract public void onDisconnect(BleDevice device);

    /**
     * 连接成功。
     *
     * @param device 表示连接的设备的 {@link BleDevice} 对象。
     * @param gatt   表示与设备的 GATT 服务相关联的 {@link BluetoothGatt} 对象。
     */
    abstract public void onConnectSuccess(BleDevice device, BluetoothGatt gatt);

    /**
     * Takes no device, unlike the connection events above.
     */
    abstract public void onScanFinished();
}
