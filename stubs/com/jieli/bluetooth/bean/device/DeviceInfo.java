// Stand-in for the JieLi RCSP SDK (not served): what the SDK knows of a connected device, filled from its target-info reply.
package com.jieli.bluetooth.bean.device;

public class DeviceInfo {
    private String name;
    private String versionName;
    private int versionCode;
    private String bleAddr;
    private String edrAddr;
    private boolean supportDoubleConnection;
    private boolean doubleConnectionOn;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getBleAddr() {
        return bleAddr;
    }

    public void setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
    }

    public String getEdrAddr() {
        return edrAddr;
    }

    public void setEdrAddr(String edrAddr) {
        this.edrAddr = edrAddr;
    }

    public boolean isSupportDoubleConnection() {
        return supportDoubleConnection;
    }

    public void setSupportDoubleConnection(boolean v) {
        this.supportDoubleConnection = v;
    }

    public boolean isDoubleConnectionOn() {
        return doubleConnectionOn;
    }

    public void setDoubleConnectionOn(boolean v) {
        this.doubleConnectionOn = v;
    }

    @Override
    public String toString() {
        return "DeviceInfo{name=" + name + ", version=" + versionName + " (" + versionCode + ")}";
    }
}
