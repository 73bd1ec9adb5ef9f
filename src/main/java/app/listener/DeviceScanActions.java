/*
 * Completion actions for a connection attempt started from the scan screen and bound to one MAC
 * address. On failure, the connecting dialog is dismissed and a toast is shown. On the other path,
 * the address is stored as the current device, the dialog is dismissed and the screen closes. The
 * dialog is dismissed only while the activity is not destroyed, but the toast and finish still
 * run.
 */
package app.listener;

import com.selviro.melody.R;
import com.selviro.melody.ui.DeviceScanActivity;

import app.device.DeviceManager;

import app.tools.AppTools;

public final class DeviceScanActions {
    public final DeviceScanActivity activity;
    public final String mac;

    public DeviceScanActions(DeviceScanActivity activity, String mac) {
        this.activity = activity;
        this.mac = mac;
    }

    public final void showConnectFailure() {
        DeviceScanActivity context = activity;
        if (!(context.isDestroyed())) {
            context.connectingDialog.dismiss();
        }

        AppTools.showToast(context, context.getString(R.string.device_connect_fail));
    }

    public final void forgetAndFinish() {
        DeviceManager.instance.setCurrentAddress(mac);
        DeviceScanActivity that = activity;
        if (!(that.isDestroyed())) {
            that.connectingDialog.dismiss();
        }
        that.finish();
    }
}
