// Stand-in for Baidu Location SDK's com.baidu.location.BDAbstractLocationListener (not served
// here): receives the fixes of a LocationClient; the other callbacks do nothing unless overridden.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }

    public void onReceiveLocString(String locString) {
    }

    public void onReceiveVdrLocation(BDLocation location) {
    }
}
