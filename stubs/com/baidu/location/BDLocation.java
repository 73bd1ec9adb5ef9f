// Stand-in for Baidu Location SDK's com.baidu.location.BDLocation (not served here): one position
// fix as the location client reports it: latitude, longitude, result type (61 GPS, 161 network),
// bearing and address text.
package com.baidu.location;

public final class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private int locType;
    private float direction;
    private String addrStr;
    private String coorType;
    private long time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    /** The address text, or null when none was looked up. */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", locType=" + locType
                + ", direction=" + direction + ", addrStr=" + addrStr + ", coorType=" + coorType + "}";
    }
}
