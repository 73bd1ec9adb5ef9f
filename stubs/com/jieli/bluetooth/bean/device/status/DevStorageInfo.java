// Stand-in for the JieLi RCSP SDK (not served): the device's storage state.
package com.jieli.bluetooth.bean.device.status;

public class DevStorageInfo {
    public int online;
}
