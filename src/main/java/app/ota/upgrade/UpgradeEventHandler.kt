package app.ota.upgrade

import android.util.Log
import app.databinding.OtaUpgradeBinding
import app.listener.OtaConnectCallback
import com.selviro.melody.ota.view.presenter.UpgradePresenter
import ota.upgrade.UpgradeState

/**
 * Routes integer OTA event flags from the upgrade helper to logging, view callbacks and
 * cancellation. Flags not listed below are ignored.
 */
class UpgradeEventHandler(val presenter: UpgradePresenter) {

    /**
     * 分发OTA事件。
     *
     * @param flag 事件标志。
     * @param obj 附加对象。
     */
    fun dispatchEvent(flag: Int, obj: Any?) {
        // Every branch that touches the view casts it to OtaConnectCallback, so a view of any
        // other type throws here.
        when (flag) {
            -100000 -> {
                presenter.view?.let {
                    // When a view is attached, obj must be a String. Any other type, including
                    // null, throws before the helper is cancelled.
                    val message = obj as String
                    Log.d((it as OtaConnectCallback).activity.tag, "connectback6$message")
                }
                presenter.view?.let {
                    Log.d((it as OtaConnectCallback).activity.tag, "connectback10")
                }
                // The negative flags all end by cancelling the helper, even with no view attached.
                // 100000 only logs and leaves it running.
                presenter.upgradeContext?.cancel()
            }
            -100001 -> {
                presenter.view?.let {
                    Log.d((it as OtaConnectCallback).activity.tag, "connectback10")
                }
                presenter.upgradeContext?.cancel()
            }
            -100002 -> {
                presenter.view?.let {
                    val message = obj as String
                    Log.d((it as OtaConnectCallback).activity.tag, "connectback6$message")
                }
                presenter.view?.let {
                    Log.d((it as OtaConnectCallback).activity.tag, "connectback10")
                }
                presenter.view?.let {
                    Log.d((it as OtaConnectCallback).activity.tag, "connectback12")
                }
                presenter.upgradeContext?.cancel()
            }
            100000 -> {
                presenter.view?.let {
                    Log.d((it as OtaConnectCallback).activity.tag, "connectback5")
                }
                presenter.view?.let {
                    Log.d((it as OtaConnectCallback).activity.tag, "connectback10")
                }
            }
            100012 -> {
                val view = presenter.view
                if (view != null) {
                    // Progress is compared as text, so only an obj whose toString is exactly "0"
                    // or "100" reaches the special cases. Anything else becomes the button label
                    // as is.
                    val progress = obj.toString()
                    val activity = (view as OtaConnectCallback).activity
                    Log.d(activity.tag, "connectback8$progress")
                    if (progress == "0") {
                        (activity.binding as OtaUpgradeBinding).dateUpdate.setText("\u7acb\u5373\u66f4\u65b0")
                    } else if (progress == "100") {
                        (activity.binding as OtaUpgradeBinding).dateUpdate.setText("\u5347\u7ea7\u5b8c\u6210")
                        // At 100 the activity is closed right after the label is set.
                        activity.finish()
                    } else {
                        (activity.binding as OtaUpgradeBinding).dateUpdate.setText(progress)
                    }
                }
            }
            100013 -> {
                // The status becomes -2 only when the helper exists and its upgradeState is
                // non-null.
                presenter.upgradeContext?.upgradeState?.let {
                    UpgradeState.upgradeStatus = -2
                }
                presenter.view?.let {
                    (it as OtaConnectCallback).onConnectResult(100013, obj as String)
                }
            }
            100015 -> {
                presenter.view?.let {
                    obj as Array<String?>
                    Log.d((it as OtaConnectCallback).activity.tag, "connectback3")
                }
            }
            100016 -> {
                presenter.view?.let {
                    val values = obj as Array<Any>
                    Log.d((it as OtaConnectCallback).activity.tag, "connectback1$values")
                }
            }
            200000 -> {
                // The helper is cancelled before the view is told, so cancellation happens even
                // when no view is attached.
                presenter.upgradeContext?.cancel()
                presenter.view?.let {
                    (it as OtaConnectCallback).onConnectResult(200000, obj as String)
                }
            }
        }
    }
}
