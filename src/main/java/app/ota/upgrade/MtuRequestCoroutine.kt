package app.ota.upgrade

import android.util.Log
import app.ble.BleHelper
import app.crash.BleTransport
import app.crash.MtuRequestCallback
import app.gatt.ConnectionWrapper
import app.listener.OtaConnectCallback
import app.util.HexUtils
import com.selviro.melody.ota.view.presenter.UpgradePresenter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 请求切换 MTU 并挂起等待结果：
 *   - 23: 失败
 *   - 其他: 切换成功的 MTU 长度，保存到 UpgradePresenter
 */
suspend fun requestMtu(presenter: UpgradePresenter,mtu: Int) {
    // Without a BleTransport the function returns without suspending or logging anything.
    val connection = presenter.getUpgradeInfo() as? BleTransport ?: return
    val res = suspendCancellableCoroutine<Int> { cont ->
        val config = BleHelper.config
        val bledevice = connection.device
        val timeout = config.timeout
        val callback = MtuRequestCallback(cont)


        when {
            // The accepted range is 23..512 inclusive. Outside it the request is never sent, and
            // 23 comes back as the failure value.
            mtu >512 -> {
                HexUtils.log("requiredMtu should lower than 512 !")
                cont.resume(23)
                return@suspendCancellableCoroutine
            }
            mtu <23 -> {
                HexUtils.log("requiredMtu should higher than 23 !")
                cont.resume(23)
                return@suspendCancellableCoroutine
            }
        }


        val manager = config.manager
        val conn = manager.getConnection(bledevice)
        // 23 is also returned when the manager has no open connection for the device.
        if (conn == null) {
            cont.resume(23)
            return@suspendCancellableCoroutine
        }
        val wrapper = ConnectionWrapper(conn)

        // 统一用 connection 的 handler；先清理可能重复的 97
        val handler = wrapper.handler
        // Message 97 is this request's timeout. Clearing older ones keeps a previous request's
        // timeout from firing against this callback.
        handler.removeMessages(97)

        callback.handler = handler

        // 把连接的回调设为 MTU 回调
        val target = wrapper.connection
        synchronized(target) { target.callback = callback }

        // 超时消息
        val msg = handler.obtainMessage(97, callback)
        // If the stack never answers, this delayed message, which carries the callback, is what
        // ends the wait after config.timeout.
        handler.sendMessageDelayed(msg, timeout)

        // 发起 MTU 请求
        val ok = wrapper.gatt.requestMtu(mtu)
        if (!ok) {
            // When the request cannot be started, the pending timeout is dropped so the
            // continuation is resumed only once.
            handler.removeMessages(97)
            cont.resume(23)
        }
    }
    if (res == 23) {
        presenter.view?.let {
            Log.d((it as OtaConnectCallback).activity.tag, "connectback17")
        }

    } else {
        // Any result other than 23 is stored here as the switched MTU.
        UpgradePresenter.maxRetries = res
        presenter.view?.let {
            Log.d((it as OtaConnectCallback).activity.tag, "connectback18")
        }

    }
}
