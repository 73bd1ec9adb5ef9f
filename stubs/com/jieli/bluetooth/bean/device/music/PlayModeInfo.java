// Stand-in for the JieLi RCSP SDK (not served): the music play mode.
package com.jieli.bluetooth.bean.device.music;

public class PlayModeInfo {
    private int playMode;

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    @Override
    public String toString() {
        return "PlayModeInfo{playMode=" + playMode + '}';
    }
}
