// Stand-in for the JieLi RCSP SDK (not served): the device's own description (name, firmware,
// addresses), asked for once a link is up.
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

public class TargetInfoResponse extends CommonResponse {
    private String name;
    private String versionName;
    private int versionCode;
    private String bleAddr;
    private String edrAddr;
    private boolean supportDoubleConnection;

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

    public void setSupportDoubleConnection(boolean supportDoubleConnection) {
        this.supportDoubleConnection = supportDoubleConnection;
    }
}
