// Stand-in for the JieLi RCSP SDK (not served): whether music plays on the device.
package com.jieli.bluetooth.bean.device.music;

public class MusicStatusInfo {
    private boolean playing;

    public boolean isPlay() {
        return playing;
    }

    public void setPlay(boolean playing) {
        this.playing = playing;
    }
}
