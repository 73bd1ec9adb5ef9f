/*
 * Receives connection results for the OTA upgrade screen and logs each code and message. Only code
 * 200000 changes the UI, replacing the dateUpdate text with a fixed message.
 * OtaUpgradeClickListener also casts a presenter's view to this type to reach the activity's log
 * tag.
 */
package app.listener;

import android.util.Log;

import app.databinding.OtaUpgradeBinding;
import app.otaview.UpgradeView;

import com.selviro.melody.ui.OtaUpgradeActivity;

public final class OtaConnectCallback implements UpgradeView {
    public final OtaUpgradeActivity activity;

    public OtaConnectCallback(OtaUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectResult(int code, String message) {
        var activity = this.activity;
        Log.d(activity.tag, "connectback9" + message + code);
        if (code == 200000) {
            ((OtaUpgradeBinding) activity.binding).dateUpdate.setText("升级失败，请重试");
        }
    }
}
