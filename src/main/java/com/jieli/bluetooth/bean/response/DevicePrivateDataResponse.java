/*
 * Holds device-reported connection details: the two addresses, the protocol MTU, a status and a
 * power mode. These are filled through chained setters.
 */
package com.jieli.bluetooth.bean.response;

public class DevicePrivateDataResponse extends CustomCommonResponse {
    private String breAddr;
    private String bleAddr;
    private int protocolMtu;
    /**
     * -1 until setBreStatus is called, so an unset status differs from any value the device
     * reports that is not -1.
     */
    private int breStatus = -1;
    /**
     * Also starts at -1 until set. protocolMtu, by contrast, starts at 0.
     */
    private int powerMode = -1;

    @Override
    public String toString() {
        return "DevicePrivateDataResponse{" +
                "breAddr='" + breAddr + '\'' +
                ", bleAddr='" + bleAddr + '\'' +
                ", protocolMtu=" + protocolMtu +
                ", breStatus=" + breStatus +
                ", powerMode=" + powerMode +
                '}';
    }

    public String getBleAddr() {
        return bleAddr;
    }

    public String getBreAddr() {
        return breAddr;
    }

    public int getBreStatus() {
        return breStatus;
    }

    public int getPowerMode() {
        return powerMode;
    }

    public int getProtocolMtu() {
        return protocolMtu;
    }

    public DevicePrivateDataResponse setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
        return this;
    }

    public DevicePrivateDataResponse setBreAddr(String breAddr) {
        this.breAddr = breAddr;
        return this;
    }

    public DevicePrivateDataResponse setBreStatus(int breStatus) {
        this.breStatus = breStatus;
        return this;
    }

    /**
     * The parameter is named power, but it is stored in powerMode.
     */
    public DevicePrivateDataResponse setPowerMode(int power) {
        this.powerMode = power;
        return this;
    }

    public DevicePrivateDataResponse setProtocolMtu(int protocolMtu) {
        this.protocolMtu = protocolMtu;
        return this;
    }
}
