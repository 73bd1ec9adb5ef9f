// Stand-in for the JieLi RCSP SDK (not served): all hearing-assist frequency gains.
package com.jieli.bluetooth.bean.device.hearing;

public class HearingFrequenciesInfo {
    private int[] gains = new int[0];

    public int[] getGains() {
        return gains;
    }
}
