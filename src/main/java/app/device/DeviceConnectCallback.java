/*
 * Drives one BLE connection attempt for a given address. A failure or a disconnect becomes
 * DeviceRegistry.notifyDisconnected with the device's MAC. A success stores the device on the
 * registry and subscribes to one notify characteristic. Subscription results and incoming frames
 * then go to a fresh NotifyCallback that holds this callback.
 */
package app.device;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;

import app.ble.callback.BleGattCallback;
import com.clj.fastble.BleManager;
import com.clj.fastble.exception.BleException;
import app.util.AppHelper;

/**
 * Handles one BLE connection; every outcome is reported through DeviceRegistry's static callbacks.
 */
public final class DeviceConnectCallback extends BleGattCallback {
    /**
     * The address this connection was requested for; it can differ from the MAC the BLE callbacks
     * report.
     */
    public final String address;
    public final DeviceRegistry manager;

    public DeviceConnectCallback(DeviceRegistry manager, String address) {
        this.manager = manager;
        this.address = address;
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
        String mac = bleDevice.getMac();

        manager.getClass();
        DeviceRegistry.notifyDisconnected(mac);
    }

    @Override
    public void onStartConnect() {
        AppHelper.logInfo("DeviceManager", "onStartConnect");
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException error) {
        // Stored on failure as well as success, so the registry's device field holds the last
        // device tried, connected or not.
        manager.device = bleDevice;

        DeviceRegistry.notifyDisconnected(bleDevice.getMac());
        AppHelper.logInfo("DeviceManager", "onConnectFail" + error.toString());
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
        manager.device = bleDevice;

        AppHelper.logInfo("DeviceManager", "onConnectSuccess");
        // Subscribes with a new NotifyCallback each time; frames from this characteristic arrive
        // in its onCharacteristicChanged.
        BleManager.getInstance().notify(bleDevice, "00001100-d102-11e1-9b23-00025b00a5a5", "00001102-d102-11e1-9b23-00025b00a5a5", false, new NotifyCallback(this, bleDevice));
    }
}
