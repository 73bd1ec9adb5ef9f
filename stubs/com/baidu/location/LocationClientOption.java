// Stand-in for Baidu Location SDK's com.baidu.location.LocationClientOption (not served here): the
// options of a LocationClient, held as given.
package com.baidu.location;

public final class LocationClientOption {
    public enum LocationMode {Hight_Accuracy}

    public boolean isNeedAddress;
    public boolean needNewVersionRgc;
    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public boolean openGnss;
    public String coorType = "gcj02";
    /** Interval between fixes in ms; below 1000 means one fix only. */
    public int scanSpan;
    public boolean needDeviceDirect;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
        this.needNewVersionRgc = needNewVersionRgc;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setOpenGnss(boolean openGnss) {
        this.openGnss = openGnss;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }
}
