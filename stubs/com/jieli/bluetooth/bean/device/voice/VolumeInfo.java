// Stand-in for the JieLi RCSP SDK (not served): the device volume.
package com.jieli.bluetooth.bean.device.voice;

public class VolumeInfo {
    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
