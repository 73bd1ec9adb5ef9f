// Stand-in for Baidu Map SDK's com.baidu.mapapi.model.LatLng (not served here): a latitude and
// longitude pair in degrees, held as given.
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
