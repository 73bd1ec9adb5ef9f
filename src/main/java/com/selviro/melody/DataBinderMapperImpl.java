/*
 * Data binding mapper that turns a root view of item_device or item_device_scanned into its
 * binding class. layoutIds maps each layout resource id to a local case number, and getDataBinder
 * checks the root view's tag before constructing the binding. getLayoutId does the reverse lookup
 * from tag to layout. brKeys names the binding variable ids, and collectDependencies chains in the
 * base adapters mapper.
 */
package com.selviro.melody;

import app.databinding.DeviceItemSwipeBinding;
import app.databinding.StatusItemBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, which marks
     * an unknown layout.
     */
    public static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(2);
        layoutIds.put(R.layout.item_device, 1);
        layoutIds.put(R.layout.item_device_scanned, 2);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Layouts that are not in layoutIds fall through to the null return.
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                // A root view of a known layout without a tag cannot be checked, so it fails
                // instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case 1: {
                    // The tag must match exactly; a mismatched tag throws rather than falling back
                    // to null.
                    if("layout/item_device_0".equals(tag)) {
                        return new DeviceItemSwipeBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
                }
                case 2: {
                    if("layout/item_device_scanned_0".equals(tag)) {
                        return new StatusItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for item_device_scanned is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Neither layout is a merge layout, so no binding is made from several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Layout id of a root tag such as "layout/item_device_0"; 0 for a tag of another layout.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/item_device_0":
                return R.layout.item_device;
            case "layout/item_device_scanned_0":
                return R.layout.item_device_scanned;
            default:
                return 0;
        }
    }

    public static final SparseArray<String> brKeys = new SparseArray<String>(2);

    static {
        brKeys.put(BR._all, "_all");
        brKeys.put(BR.item, "item");
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that is not in brKeys.
        return brKeys.get(localId);
    }

    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
