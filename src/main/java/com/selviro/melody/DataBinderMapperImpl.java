package com.selviro.melody;

import app.databinding.DeviceItemSwipeBinding;
import app.databinding.StatusItemBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to local case numbers. SparseIntArray returns 0 for a missing key,
     * so unknown layouts fall through to null.
     */
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(2);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.item_device, 1);
        sparseIntArray.put(R.layout.item_device_scanned, 2);
    }

    public ViewDataBinding b(View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A known layout needs the exact "_0" tag. A null tag throws RuntimeException, and any
        // other tag throws IllegalArgumentException.
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case 1: {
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
     * These library mappers are consulted for layouts this mapper does not list.
     */
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }
}
