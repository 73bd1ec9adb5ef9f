package app.crash

import android.util.Log

import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException

/** Notifications of the OTA BLE transport: each one is an answer of the earbuds. */
class NotifyCallback(val transport: BleTransport) : BleNotifyCallback() {

    override fun onNotifySuccess() {
        Log.i("BleTransport", "onNotifySuccess")
    }

    override fun onNotifyFailure(exception: BleException?) {
        Log.w("BleTransport", "onNotifyFailure $exception")
    }

    override fun onCharacteristicChanged(data: ByteArray?) {
        if (data != null) transport.onReceive(data)
    }
}
