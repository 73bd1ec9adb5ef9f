// Stand-in for the JieLi RCSP SDK (not served): an EQ setting: mode (preset index; 6 = custom), band frequencies and gains.
package com.jieli.bluetooth.bean.device.eq;

import java.util.Arrays;

public class EqInfo {
    private int mode;
    private byte[] value = new byte[10];
    private int[] freqs;
    private boolean dynamic;

    public int getMode() {
        return mode;
    }

    public EqInfo setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public byte[] getValue() {
        return value;
    }

    public EqInfo setValue(byte[] value) {
        this.value = value;
        return this;
    }

    public int[] getFreqs() {
        return freqs;
    }

    public EqInfo setFreqs(int[] freqs) {
        this.freqs = freqs;
        return this;
    }

    public int getCount() {
        return value == null ? 0 : value.length;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    @Override
    public String toString() {
        return "EqInfo{mode=" + mode + ", value=" + Arrays.toString(value) + ", freqs=" + Arrays.toString(freqs) + '}';
    }
}
