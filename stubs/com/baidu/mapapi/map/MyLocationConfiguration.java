// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MyLocationConfiguration (not served here):
// how the phone's own position is shown (mode, with or without direction, icon).
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    public enum LocationMode {NORMAL}

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
