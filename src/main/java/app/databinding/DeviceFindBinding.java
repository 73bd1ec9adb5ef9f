/*
 * Keeps direct references to the device-finding screen's views so its activity reads them as
 * fields rather than searching the layout; the constructor stores each argument in the field of
 * the same name, and getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.TextureMapView;

/**
 * Binding of activity_device_find (built by DeviceFindActivity.createBinding): the map, the
 * remote-find row, back arrow, positioning button, ring switch and the location, time and distance
 * texts.
 */
public final class DeviceFindBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The map is held like any other view; this class starts, stops or configures nothing on it.
     */
    public final TextureMapView bmapView;
    public final ConstraintLayout clRemoteFind;
    public final ImageView ivArrow;
    public final ImageView ivPositioning;
    public final Switch swNearFind;
    public final TextView tvDistance;
    public final TextView tvLocation;
    public final TextView tvTime;

    /**
     * Several parameters share a type (three TextViews, two ImageViews, and two ConstraintLayouts
     * counting the root), so swapped arguments still compile but bind the wrong view.
     */
    public DeviceFindBinding(ConstraintLayout rootView, TextureMapView bmapView, ConstraintLayout clRemoteFind,
                             ImageView ivArrow, ImageView ivPositioning, Switch swNearFind, TextView tvDistance,
                             TextView tvLocation, TextView tvTime) {
        this.rootView = rootView;
        this.bmapView = bmapView;
        this.clRemoteFind = clRemoteFind;
        this.ivArrow = ivArrow;
        this.ivPositioning = ivPositioning;
        this.swNearFind = swNearFind;
        this.tvDistance = tvDistance;
        this.tvLocation = tvLocation;
        this.tvTime = tvTime;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
