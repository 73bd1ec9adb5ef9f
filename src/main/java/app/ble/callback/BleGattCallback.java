package app.ble.callback;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;

import com.clj.fastble.exception.BleException;

/**
 * Connection-level events of one BLE link (FastBle's BleGattCallback, itself a platform GATT
 * callback), reported with the BleDevice.
 */
abstract public class BleGattCallback extends com.clj.fastble.callback.BleGattCallback {
    /**
     * 连接失败。
     *
     * @param device    表示正在连接的设备的 {@link BleDevice} 对象。
     * @param exception 表示连接错误的 {@link BleException} 对象。
     */
    abstract public void onConnectFail(BleDevice device, BleException exception);

    /**
     * 连接断开。
     *
     * @param device 表示断开连接的设备的 {@link BleDevice} 对象。
     */
    abstract public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);

    /**
     * 连接成功。
     *
     * @param device 表示连接的设备的 {@link BleDevice} 对象。
     * @param gatt   表示与设备的 GATT 服务相关联的 {@link BluetoothGatt} 对象。
     */
    abstract public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status);

    /**
     * The connection attempt starts; takes no device, unlike the connection events above.
     */
    abstract public void onStartConnect();
}
