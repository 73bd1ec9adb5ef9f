/*
 * Observes two LiveData values for the OTA screen, with kind deciding what each value is. For kind
 * 0, a VersionInfo updates the version text and switches the screen between a latest-version state
 * and an update-available state. This happens only when the current product type's flags are not
 * exactly 1. For any other kind, a false Boolean closes the activity.
 */
package app.listener;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.databinding.OtaUpgradeBinding;
import app.device.DeviceManager;
import info.VersionInfo;

import com.selviro.melody.R;
import com.selviro.melody.ui.OtaUpgradeActivity;

public final class OtaUpgradeObserver implements Observer {
    public final int kind;
    public final OtaUpgradeActivity activity;

    public OtaUpgradeObserver(OtaUpgradeActivity otaUpgradeActivity, int kind) {
        this.kind = kind;
        activity = otaUpgradeActivity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                var upgradeInfo = (VersionInfo) value;
                var currentProductType = DeviceManager.instance.getCurrentProductType();
                // For product types with flags equal to 1, the version info is ignored and the
                // screen is left unchanged.
                if (currentProductType.getFlags() != 1) {
                    ((OtaUpgradeBinding) activity.binding).textView5.setText(upgradeInfo.version);
                    Log.i("99998888", upgradeInfo.version);
                    // A result of 0 when comparing the reported version with "1.3.2" hides the
                    // info rows (8 is View.GONE), sets both texts to latest_version and disables
                    // the update button.
                    if (OtaUpgradeActivity.compareVersion(upgradeInfo.version, "1.3.2") == 0) {
                        ((OtaUpgradeBinding) activity.binding).textView6.setText(R.string.latest_version);
                        ((OtaUpgradeBinding) activity.binding).textview7.setVisibility(8);
                        ((OtaUpgradeBinding) activity.binding).textview2.setVisibility(8);
                        ((OtaUpgradeBinding) activity.binding).textview3.setVisibility(8);
                        ((OtaUpgradeBinding) activity.binding).textView8.setVisibility(8);
                        ((OtaUpgradeBinding) activity.binding).textview4.setVisibility(8);
                        ((OtaUpgradeBinding) activity.binding).dateUpdate.setText(R.string.latest_version);
                        ((OtaUpgradeBinding) activity.binding).dateUpdate.setEnabled(false);
                    } else if (OtaUpgradeActivity.compareVersion(activity.deviceVersion, "1.3.2") == -1) {
                        ((OtaUpgradeBinding) activity.binding).textView6.setText(R.string.has_new_version_to_update);
                        ((OtaUpgradeBinding) activity.binding).dateUpdate.setEnabled(true);
                        ((OtaUpgradeBinding) activity.binding).textview7.setVisibility(0);
                        ((OtaUpgradeBinding) activity.binding).textview2.setVisibility(0);
                        ((OtaUpgradeBinding) activity.binding).textview3.setVisibility(0);
                        ((OtaUpgradeBinding) activity.binding).textView8.setVisibility(0);
                        ((OtaUpgradeBinding) activity.binding).textview4.setVisibility(0);
                    }
                    return;
                }
                return;

            default:
                var upgradeStatus = (Boolean) value;

                // The value is unboxed, so a null Boolean throws NullPointerException; only false
                // closes the screen.
                if (!upgradeStatus) {
                    activity.finish();
                }
        }
    }
}
