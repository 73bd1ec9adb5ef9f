/*
 * Dispatches LiveData values to the owning device-list fragment, with kind picking the branch.
 * Kind 0 reads the value as a connection flag. On true while the fragment is resumed, it closes
 * the connect dialog if it is shown and switches the home activity's page. Any other kind reads
 * the value as a device list and shows either the placeholder image or the list, submitting the
 * list to the adapter.
 */
package app.device.settings;

import android.view.View;

import androidx.lifecycle.Observer;

import app.databinding.DeviceListBinding;
import app.device.DeviceManager;
import app.device.DeviceRegistry;

import com.selviro.melody.R;
import com.selviro.melody.ui.HomeActivity;

import app.util.AppHelper;
import app.product.ProductType;

import java.util.List;

public final class ConnectionObserver implements Observer {
    /**
     * 0 selects the connection-flag branch; every other value selects the device-list branch.
     */
    public final int kind;
    public final DeviceListFragment owner;



    public ConnectionObserver(DeviceListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final void onChanged(Object o) {
        switch(kind){
            case 0 : {
                // The value is unboxed in the condition below, so the source must emit a non-null
                // Boolean.
                Boolean isConnected = (Boolean) o;
                AppHelper.log(owner.tag,"isVisible "+ owner.isResumed());
                // The page only changes while the fragment is resumed, so an update that arrives
                // while it is paused leaves the current page as it is.
                if (isConnected && owner.isResumed()) {
                    // The isAdded guard skips dismiss when the dialog is not attached.
                    if (owner. connectController.isAdded()){
                        owner. connectController.dismiss();
                    }
                    if (DeviceManager.INSTANCE.getCurrentProductType()== ProductType.Ux) {
                        ((HomeActivity)owner.getActivity()).switchPage(2);
                    }else {
                        ((HomeActivity)owner.getActivity()).switchPage(1);
                    }


                }

                return;
            }
            default:
            {
                // A null or empty list shows ivDevicelist and hides the recycler. A non-empty list
                // does the reverse, changes the llAdd background and hands the list to the
                // adapter.
                List devices = (List) o;
                if (devices == null || devices.isEmpty()) {
                    owner.binding.ivDevicelist.setVisibility(View.VISIBLE);
                    owner.binding.rvDeviceList.setVisibility(View.GONE);
                } else {
                    owner.binding.llAdd.setBackgroundResource(R.drawable.bg_button7);
                    owner.binding.rvDeviceList.setVisibility(View.VISIBLE);
                    owner.binding.ivDevicelist.setVisibility(View.GONE);
                    owner. deviceAdapter.submitList(devices);
                }
                return;
            }
        }
    }


}
