// Stand-in for the JieLi OTA SDK (jl_bt_ota, not served): the OTA settings.
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    /**
     * Priority and the auth flag are stored but cannot be read back here: this stub has no getters
     * for them, unlike the SDK class.
     */
    private int priority;
    private int mtu = 20;
    private boolean useReconnect;
    private boolean useAuthDevice;
    private String firmwareFilePath;

    public static BluetoothOTAConfigure createDefault() {
        return new BluetoothOTAConfigure();
    }

    public BluetoothOTAConfigure setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getMtu() {
        return mtu;
    }

    public BluetoothOTAConfigure setMtu(int mtu) {
        this.mtu = mtu;
        return this;
    }

    public boolean isUseReconnect() {
        return useReconnect;
    }

    public BluetoothOTAConfigure setUseReconnect(boolean useReconnect) {
        this.useReconnect = useReconnect;
        return this;
    }

    public BluetoothOTAConfigure setUseAuthDevice(boolean useAuthDevice) {
        this.useAuthDevice = useAuthDevice;
        return this;
    }

    public String getFirmwareFilePath() {
        return firmwareFilePath;
    }

    public BluetoothOTAConfigure setFirmwareFilePath(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
        return this;
    }
}
