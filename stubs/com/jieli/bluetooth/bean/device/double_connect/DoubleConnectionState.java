// Stand-in for the JieLi RCSP SDK (not served): whether the earbuds stay connected to two phones.
package com.jieli.bluetooth.bean.device.double_connect;

public class DoubleConnectionState {
    private boolean on;

    public DoubleConnectionState(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }

    @Override
    public String toString() {
        return "DoubleConnectionState{on=" + on + '}';
    }
}
