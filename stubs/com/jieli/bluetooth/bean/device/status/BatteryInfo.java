// Stand-in for the JieLi RCSP SDK (not served): the battery level in a system-info push (only the type is used: the app reads none of its values).
package com.jieli.bluetooth.bean.device.status;

public class BatteryInfo {
}
