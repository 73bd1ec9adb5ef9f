// Stand-in for the JieLi RCSP SDK (not served): one noise-control (voice) mode of the earbuds:
// 0 normal, 1 noise reduction, 2 transparent (pass-through).
package com.jieli.bluetooth.bean.base;

public class VoiceMode {
    private int mode;

    public VoiceMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "VoiceMode{mode=" + mode + '}';
    }
}
