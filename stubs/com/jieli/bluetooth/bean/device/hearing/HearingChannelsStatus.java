// Stand-in for the JieLi RCSP SDK (not served): which hearing-assist channels are on.
package com.jieli.bluetooth.bean.device.hearing;

public class HearingChannelsStatus {
    public boolean left;
    public boolean right;
}
