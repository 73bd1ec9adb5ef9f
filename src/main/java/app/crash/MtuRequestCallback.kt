package app.crash

import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.exception.BleException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes requestMtu with the MTU the device agreed to, or 23 (the BLE default) on failure.
 */
class MtuRequestCallback(private val cont: CancellableContinuation<Int>) : BleMtuChangedCallback() {

    override fun onSetMTUFailure(exception: BleException?) {
        if (cont.isActive) cont.resume(23)
    }

    override fun onMtuChanged(mtu: Int) {
        if (cont.isActive) cont.resume(mtu)
    }
}
