// Stand-in for the JieLi RCSP SDK (not served): a classic device the earbuds found.
package com.jieli.bluetooth.bean;

public class Peripherals {
    private String name;
    private int classType;
    private byte[] addressData = new byte[6];
    private int rssi;

    public String getName() {
        return name;
    }

    public int getClassType() {
        return classType;
    }

    public byte[] getAddressData() {
        return addressData;
    }

    public int getRssi() {
        return rssi;
    }
}
