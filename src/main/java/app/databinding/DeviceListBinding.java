/*
 * Gives the device-list fragment typed access to five views, root included; the constructor just
 * stores them and getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_device_list: the empty-list image, the more and add buttons and the device list.
 */
public final class DeviceListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivDevicelist;
    public final ImageView ivMoreSetting;
    public final LinearLayout llAdd;
    public final RecyclerView rvDeviceList;

    /**
     * Arguments are positional, and ivDevicelist and ivMoreSetting are both ImageViews, so passing
     * them swapped compiles but binds each field to the other view.
     */
    public DeviceListBinding(ConstraintLayout rootView,
            ImageView ivDevicelist,
            ImageView ivMoreSetting,
            LinearLayout llAdd,
            RecyclerView rvDeviceList) {
        this.rootView = rootView;
        this.ivDevicelist = ivDevicelist;
        this.ivMoreSetting = ivMoreSetting;
        this.llAdd = llAdd;
        this.rvDeviceList = rvDeviceList;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
