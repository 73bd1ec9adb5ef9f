// Stand-in for the JieLi RCSP SDK (not served): the SDK's settings.
package com.jieli.bluetooth.bean;

public class BluetoothOption {
    private int timeoutMs = 3000;

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
