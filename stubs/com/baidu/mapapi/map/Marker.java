// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Marker (not served here): a marker on the map
// with the position, icon and extra info of its MarkerOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final boolean clickable;
    final Bundle extraInfo;

    Marker(LatLng position, BitmapDescriptor icon, boolean clickable, Bundle extraInfo) {
        this.position = position;
        this.icon = icon;
        this.clickable = clickable;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
