package app.crash

import android.bluetooth.BluetoothGatt
import android.util.Log

import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException

/**
 * Link events of the OTA BLE transport: success keeps the device on the transport and runs onOk;
 * a failed connect or a dropped link runs onFail, a disconnect the app asked for onCancel.
 */
class ConnectCallback(
    val transport: BleTransport,
    val onFail: () -> Unit,
    val onOk: () -> Unit,
    val onCancel: () -> Unit
) : BleGattCallback() {

    override fun onStartConnect() {
        Log.i("BleTransport", "onStartConnect")
    }

    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        Log.w("BleTransport", "onConnectFail $exception")
        onFail()
    }

    override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        transport.device = bleDevice
        onOk()
    }

    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        // Notifications must be enabled again on the next link.
        transport.ready = false
        if (isActiveDisConnected) onCancel() else onFail()
    }
}
