// Stand-in for the JieLi RCSP SDK (not served): which hearing-assist channels are on (only the type is used: the app reads none of its values).
package com.jieli.bluetooth.bean.device.hearing;

public class HearingChannelsStatus {
}
