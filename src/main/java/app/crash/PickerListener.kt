/*
 * Wraps one payload as a no-argument function that can be queued and run later. Invoking it writes
 * the bytes through BleManager to the transport's write characteristic, and success or failure is
 * only logged, never passed back to the code that queued it.
 */
package app.crash

import android.util.Log

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException

/** One write of the OTA BLE transport, run once notifications are on. */
class PickerListener(val transport: BleTransport, val data: ByteArray) : () -> Unit {

    override fun invoke() {
        // The device and both UUIDs are read from the transport when this runs, not when the
        // object is built.
        BleManager.getInstance().write(
            transport.device,
            transport.uuidServiceString,
            transport.uuidWrite,
            data,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    Log.i("BleTransport", "onWriteSuccess $current/$total")
                }

                override fun onWriteFailure(exception: BleException?) {
                    Log.w("BleTransport", "onWriteFailure $exception")
                }
            })
    }
}
