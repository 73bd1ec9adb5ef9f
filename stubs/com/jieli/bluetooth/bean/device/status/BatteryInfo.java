// Stand-in for the JieLi RCSP SDK (not served): the battery level in a system-info push.
package com.jieli.bluetooth.bean.device.status;

public class BatteryInfo {
    private int battery;

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }
}
