package app.ota.upgrade

import android.util.Log
import app.crash.BleTransport
import app.crash.MtuRequestCallback
import com.clj.fastble.BleManager
import app.listener.OtaConnectCallback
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
        val bledevice = connection.device
        val callback = MtuRequestCallback(cont)


        when {
            // The accepted range is 23..512 inclusive. Outside it the request is never sent, and
            // 23 comes back as the failure value.
            mtu >512 -> {
                Log.e("FastBle", "requiredMtu should lower than 512 !")
                cont.resume(23)
                return@suspendCancellableCoroutine
            }
            mtu <23 -> {
                Log.e("FastBle", "requiredMtu should higher than 23 !")
                cont.resume(23)
                return@suspendCancellableCoroutine
            }
        }

        // FastBle's MTU request: it answers through the callback (the new MTU), or 23 when the
        // device is not connected, the request cannot start or it times out.
        BleManager.getInstance().setMtu(bledevice, mtu, callback)
    }
    if (res == 23) {
        presenter.view?.let {
            Log.d((it as OtaConnectCallback).activity.tag, "connectback17")
        }

    } else {
        // Any result other than 23 is stored here as the switched MTU.
        UpgradePresenter.mtu = res
        presenter.view?.let {
            Log.d((it as OtaConnectCallback).activity.tag, "connectback18")
        }

    }
}
