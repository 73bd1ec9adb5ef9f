/*
 * Kind 0 closes the second OTA screen. Any other kind shows a short toast and, for current devices
 * whose kind is not 1, starts the OTA through the BleOtaManager held as the second element of the
 * view model's ota pair. A CallbackDispatcher built with 14 and this listener receives the
 * progress.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import app.callback.CallbackDispatcher;
import app.device.BleOtaManager;
import app.device.DeviceManager;

import com.selviro.melody.ui.OtaUpgrade2Activity;

public final class OtaUpgrade2ClickListener implements View.OnClickListener {
    public final int kind;
    public final OtaUpgrade2Activity activity;

    public OtaUpgrade2ClickListener(OtaUpgrade2Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;

            default:
                Toast.makeText(activity, "更新", Toast.LENGTH_SHORT).show();
                int type = DeviceManager.instance.getCurrentDevice().kind;
                if (type == 1) {

                    throw null;
                } else {
                    ((BleOtaManager) activity.viewModel.ota.second).startOTA(new CallbackDispatcher(14, this));
                }
        }
    }
}
