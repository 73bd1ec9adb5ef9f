/*
 * Relays RCSP Bluetooth events into a BleOtaManager. Connection changes decide which device the
 * manager tracks, and BLE data block changes become MTU updates. Incoming BLE or SPP data reaches
 * the manager only when it comes from the tracked device. All state lives in the manager's
 * connectedDevice field.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.util.Log;

import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.jl_bt_ota.tool.DeviceReConnectManager;

import java.util.UUID;

import app.util.AppHelper;

public final class OtaDeviceCallback extends BluetoothCallbackImpl {
    public final BleOtaManager manager;

    public OtaDeviceCallback(BleOtaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBleConnection(BluetoothDevice device, int status) {
        super.onBleConnection(device, status);
        AppHelper.logInfo(BleOtaManager.getOtaTag(manager), "device = " + device.getAddress() + " status = " + status);
    }

    @Override
    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
        // The block is the data payload size, and adding 3 for the ATT header turns it into an
        // MTU, so a block of 20 reports 23.
        manager.onMtuChanged(manager.rcspController.getBtOperation().getDeviceGatt(device), block + 3, status);
    }

    @Override
    public void onBleDataNotification(BluetoothDevice device, UUID serviceUUID, UUID characteristicsUUID, byte[] data) {
        String info;
        String tag = BleOtaManager.getReceiveTag(manager);
        StringBuilder sb = new StringBuilder();
        sb.append("onBleDataNotification ::: device : ");
        sb.append(BluetoothUtil.printBtDeviceInfo(device));
        sb.append(", data : ");
        sb.append(CHexConver.byte2HexStr(data));
        info = sb.toString();
        Log.d("deviceLog " + tag, info);
        // Every BLE notification is logged, but only data matching the tracked device is passed
        // on.
        if (DeviceAddrManager.getInstance().isMatchDevice(manager.connectedDevice, device)) {
            manager.onReceiveDeviceData(device, data);
        }
    }

    @Override
    public void onConnection(BluetoothDevice device, int status) {
        AppHelper.logInfo(BleOtaManager.getConnectionTag(manager), "onConnection ::: device : " + BluetoothUtil.printBtDeviceInfo(device) + ", status : " + status);
        // On status 1 the device is adopted when none is tracked yet, or when the reconnect
        // manager recognises it as the device being reconnected. Any other device connecting
        // leaves the tracked one in place.
        if (status == 1) {
            if (manager.connectedDevice == null || DeviceReConnectManager.getInstance(manager).checkIsReconnectDevice(device)) {
                manager.updateConnectedDevice(device);
            }
            if (manager.rcspController.getBtOperation().isConnectedBLEDevice(device)) {
                int blockSize = manager.rcspController.getBtOperation().getBleMtu(device);
                BluetoothGatt gatt = manager.rcspController.getBtOperation().getDeviceGatt(device);
                // No MTU is reported while the device has no GATT; the status 0 passed below
                // equals BluetoothGatt.GATT_SUCCESS.
                if (gatt != null) {
                    manager.onMtuChanged(manager.rcspController.getBtOperation().getDeviceGatt(device), blockSize + 3, 0);
                }
            }
        }
        // This runs after adoption, so a newly adopted device's connection event reaches the
        // manager, while events for untracked devices are dropped.
        if (BluetoothUtil.deviceEquals(device, manager.connectedDevice)) {
            manager.onBtDeviceConnection(device, status);
        }
        // Clearing comes after forwarding; clearing first would stop the manager from hearing its
        // tracked device drop on status 0 or 2.
        if ((status == 2 || status == 0) && BluetoothUtil.deviceEquals(device, manager.connectedDevice)) {
            manager.updateConnectedDevice(null);
        }
    }

    @Override
    public void onSppDataNotification(BluetoothDevice device, byte[] data) {
        if (DeviceAddrManager.getInstance().isMatchDevice(manager.connectedDevice, device)) {
            manager.onReceiveDeviceData(device, data);
        }
    }
}
