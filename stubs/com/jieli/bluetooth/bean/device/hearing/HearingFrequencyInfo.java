// Stand-in for the JieLi RCSP SDK (not served): one hearing-assist frequency step.
package com.jieli.bluetooth.bean.device.hearing;

public class HearingFrequencyInfo {
    private int channel;
    private int frequency;
    private boolean leftChannelSwitch;
    private boolean rightChannelSwitch;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean isLeftChannelSwitch() {
        return leftChannelSwitch;
    }

    public void setLeftChannelSwitch(boolean v) {
        this.leftChannelSwitch = v;
    }

    public boolean isRightChannelSwitch() {
        return rightChannelSwitch;
    }

    public void setRightChannelSwitch(boolean v) {
        this.rightChannelSwitch = v;
    }
}
