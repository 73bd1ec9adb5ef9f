// Stand-in for the JieLi RCSP SDK (not served): hearing-assist description (version, channels, one frequency per channel).
package com.jieli.bluetooth.bean.device.hearing;

public class HearingAssistInfo {
    private byte version;
    private byte channels;
    private int[] frequencies;

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setChannels(byte channels) {
        this.channels = channels;
    }

    public void setFrequencies(int[] frequencies) {
        this.frequencies = frequencies;
    }
}
