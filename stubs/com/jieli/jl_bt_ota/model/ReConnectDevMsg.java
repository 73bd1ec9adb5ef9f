// Stand-in for the JieLi OTA SDK (jl_bt_ota, not served): where to find a device again after it rebooted.
package com.jieli.jl_bt_ota.model;

import android.bluetooth.BluetoothAdapter;

public class ReConnectDevMsg {
    private final String address;

    public ReConnectDevMsg(String address) {
        this.address = address;
    }

    public boolean checkIsValid() {
        return BluetoothAdapter.checkBluetoothAddress(address);
    }
}
