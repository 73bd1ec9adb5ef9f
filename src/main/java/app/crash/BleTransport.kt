/*
 * Sends bytes to a BLE device through FastBle's BleManager, and connects to devices given either
 * as a BleDevice or as an address string. A write made while ready is false goes through
 * notifyEnable, which has serviceNotify register the notify UUID and then runs the write. Once
 * ready is true, writes run at once. initUuids must have set the UUID fields before that setup,
 * because serviceNotify reads them.
 */
package app.crash

import com.clj.fastble.data.BleDevice

import connection.OtaLink

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.clj.fastble.BleManager

class BleTransport : OtaLink() {

    /**
     * Notify UUIDs that serviceNotify registers one at a time; notifyEnable resets it to hold only
     * the current notify UUID.
     */
    val pendingNotify = ArrayList<String>()

    val STATE_OK = 1
    val STATE_FAIL = -1
    val STATE_CANCEL = -2
    var retryCount = 0

    var device: BleDevice? = null

    /**
     * Set only after notify setup has been awaited; while false, each write waits for that setup
     * before running.
     */
    var ready: Boolean = false


    lateinit var uuidServiceString: String
    var uuidWrite: String? = null
    lateinit var uuidNotifyString: String

    var connectCallback: ConnectCallback? = null


    suspend fun awaitReady() {
        val job = GlobalScope.launch { serviceNotify(this@BleTransport) }
        job.join()
        this.ready = true
    }

    override fun writeData(data: ByteArray) {
        val writeTask = PickerListener(this, data)

        if (ready) {
            writeTask()
        } else {
            GlobalScope.launch {
                notifyEnable(this@BleTransport, writeTask)
            }
        }
    }


    override fun connect(
        deviceId: Any?,
        onOk: () -> Unit,
        onFail: () -> Unit,
        onCancel: () -> Unit
    ) {
        // An argument that is neither a BleDevice nor a String gives null and fails at once,
        // without reaching BleManager.
        var bleDevice = toBleDevice(deviceId)
        if (bleDevice == null) {
            onFail()
            return
        }

        connectCallback = ConnectCallback(this, onFail, onOk, onCancel)

        BleManager.getInstance().connect(bleDevice, connectCallback)
    }

    companion object {
        fun toBleDevice(device: Any?): BleDevice? {
            var bleDevice: BleDevice? = null
            if (device is BleDevice) {
                bleDevice = device
            } else if (device is String) {
                // A String is taken as a hardware address; the Android adapter's getRemoteDevice
                // throws on a malformed address.
                var bluetoothAdapter = BleManager.getInstance().bluetoothAdapter
                val remoteDevice = bluetoothAdapter.getRemoteDevice(device)
                var android = remoteDevice
                bleDevice = BleDevice(android)
            }
            return bleDevice
        }
    }

     override fun initUuids() {
        var method = 202093
        var method2 = 200000
        // A typeCode that matches neither value leaves all three UUID fields unchanged.
        when (DeviceProfile.typeCode) {
            method -> {
                uuidWrite = "77777777-7777-7777-7777-777777777777"
                uuidNotifyString = "77777777-7777-7777-7777-777777777777"
                uuidServiceString = "66666666-6666-6666-6666-666666666666"
            }
            method2 -> {
                uuidWrite = "00002001-0000-1000-8000-00805F9B34FB"
                uuidNotifyString = "00002002-0000-1000-8000-00805F9B34FB"
                uuidServiceString = "00007033-0000-1000-8000-00805F9B34FB"
            }
        }
    }

}
