// Stand-in for the JieLi RCSP SDK (not served): the device's storage state (only the type is used: the app reads none of its values).
package com.jieli.bluetooth.bean.device.status;

public class DevStorageInfo {
}
