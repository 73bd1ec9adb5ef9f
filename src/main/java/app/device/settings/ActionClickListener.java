/*
 * Turns taps in the device settings screen into actions, one listener per action code. Each
 * listener holds a DeviceFragment and a fixed code. onClick switches on that code to open the OTA
 * or EQ screen, switch the HomeActivity page, update the ANC buttons, or send a custom command
 * through the fragment's deviceViewModel. otaScreen picks the OTA activity class from the
 * registry's current product type.
 */
package app.device.settings;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selviro.melody.ui.Eq3Activity;
import com.selviro.melody.ui.EqActivity;
import com.selviro.melody.ui.HomeActivity;
import com.selviro.melody.ui.OtaUpgrade2Activity;
import com.selviro.melody.ui.OtaUpgradeActivity;

import app.device.DeviceRegistry;
import app.product.ProductType;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * The fragment whose views, view models and ancSubMode every branch reads or changes.
     */
    public final DeviceFragment fragment;
    /** 动作 */
    public final int action;

    @Override
    public final void onClick(View view) {
        DeviceFragment fragment = this.fragment;
        // Codes 0 to 7 each have their own branch. Any other code falls to default, which opens
        // the OTA screen without the connection check that code 0 makes.
        switch (action) {
            case 0:
                // The screen opens only when ensureDeviceConnected() returns false.
                if (!fragment.ensureDeviceConnected()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), otaScreen()));
                }
                break;
            case 1:
                FragmentActivity activity = fragment.getActivity();
                // A null activity or any other activity type fails the instanceof check, so the
                // tap does nothing.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).switchPage(0);
                }
                break;
            case 2:
                fragment.deviceViewModel.sendCustomCommand(3);
                break;
            case 3:
                fragment.binding.btOff.setSelected(false);
                fragment.binding.btPass.setSelected(false);
                fragment.binding.btAnc.setSelected(true);
                // For example, ancSubMode 5 sends 2, and ancSubMode 1 sends 1.
                if (fragment.ancSubMode == 5) {
                    fragment.deviceViewModel.sendCustomCommand(2);
                } else {
                    fragment.deviceViewModel.sendCustomCommand(fragment.ancSubMode);
                }
                // currentDevice must be non-null here; it is set when DeviceStateObserver handles a
                // connect.
                if (fragment.currentDevice.kind == 61443) {
                    // Any other kind leaves clAnc2's visibility as it was.
                    fragment.binding.clAnc2.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // Storing 1 here means a later tap on the ANC button (code 3) resends 1.
                fragment.ancSubMode = 1;
                fragment.deviceViewModel.sendCustomCommand(1);
                break;
            case 5:
                fragment.deviceViewModel.sendCustomCommand(2);
                break;
            case 6:
                fragment.deviceViewModel.sendCustomCommand(0);
                break;
            case 7:
                if (!fragment.ensureDeviceConnected()) {
                    // kind 1 gets Eq3Activity, and every other kind gets EqActivity.
                    if (fragment.currentDevice.kind == 1) {
                        fragment.startActivity(new Intent(fragment.getActivity(), Eq3Activity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment.getActivity(), EqActivity.class));
                    }
                }
                break;
            default:
                fragment.startActivity(new Intent(fragment.getActivity(), otaScreen()));
                break;
        }
    }

    /** RCSP products update through the vendor OTA screen, the others through the app's own. */
    public static Class<?> otaScreen() {
        ProductType product = DeviceRegistry.instance.getCurrentProductType();
        // A null product type, or any connect type other than 1, gives OtaUpgradeActivity.
        return product != null && product.getConnectType() == 1 ? OtaUpgrade2Activity.class : OtaUpgradeActivity.class;
    }

    public ActionClickListener(DeviceFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
