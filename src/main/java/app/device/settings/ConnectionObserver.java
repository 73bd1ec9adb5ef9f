package app.device.settings;

import android.view.View;

import androidx.lifecycle.b0_2;

import app.databinding.DeviceListBinding;
import app.device.DeviceManager;
import app.device.DeviceManager2;

import com.selviro.melody.R;
import com.selviro.melody.ui.HomeActivity;

import app.helper.AppHelper;
import app.product.BluetoothLogs;

import java.util.HashSet;
import java.util.List;

/**
 * Observer for DeviceListFragment: kind 0 takes the connection state, any other kind takes the
 * device list.
 */
public final class ConnectionObserver implements b0_2 {
    public final int kind;
    public final DeviceListFragment owner;



    public ConnectionObserver(DeviceListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final void c(Object o) {
        switch(kind){
            case 0 : {
                // Unboxed in the test below, so a null value throws.
                Boolean isConnected = (Boolean) o;
                int state = DeviceListFragment.DEFAULT_STATE;
                AppHelper.log(owner.tag,"isVisible "+ owner.isResumed());
                // Navigation happens only while the fragment is resumed, so a connect event
                // arriving in the background does not switch pages.
                if (isConnected && owner.isResumed()) {
                    if (owner. connectController.isAdded()){
                        owner. connectController.g(false,false);
                    }
                    HashSet addressSet = DeviceManager2.addressSet;
                    // Ux products open page 2, all other types page 1.
                    if (DeviceManager.INSTANCE.getCurrentProductType()== BluetoothLogs.Ux) {
                        ((HomeActivity)owner.getActivity()).switchPage(2);
                    }else {
                        ((HomeActivity)owner.getActivity()).switchPage(1);
                    }


                }

                return;
            }
            default:
            {
                List devices = (List) o;
                int state = DeviceListFragment.DEFAULT_STATE;
                // A null list is treated like an empty one and shows the empty view.
                if (devices == null || devices.isEmpty()) {
                    ((DeviceListBinding) owner.binding).emptyView.setVisibility(View.VISIBLE);
                    ((DeviceListBinding) owner.binding).listView.setVisibility(View.GONE);
                } else {
                    ((DeviceListBinding) owner.binding).actionButton.setBackgroundResource(R.drawable.bg_button7);
                    ((DeviceListBinding) owner.binding).listView.setVisibility(View.VISIBLE);
                    ((DeviceListBinding) owner.binding).emptyView.setVisibility(View.GONE);
                    owner. deviceAdapter.l(devices);
                }
                return;
            }
        }
    }


}
