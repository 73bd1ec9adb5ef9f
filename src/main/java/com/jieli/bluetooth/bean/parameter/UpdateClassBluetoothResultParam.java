/*
 * Serializes one discovered classic Bluetooth device into a fixed-layout payload. The layout is
 * type, address, signal strength, name length, then the name.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.Peripherals;
import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class UpdateClassBluetoothResultParam extends BaseParameter {

    /**
     * 经典蓝牙设备对象
     */
    private Peripherals peripherals;

    public UpdateClassBluetoothResultParam(Peripherals peripherals) {
        this.peripherals = peripherals;
    }

    @Override
    public byte[] getParamData() {
        // The name is encoded with the platform default charset, and its byte length, not its
        // character count, sizes the array.
        byte[] nameBytes = peripherals.getName().getBytes();
        // Twelve header bytes are 4 for the type, 6 for the address, 1 for the RSSI and 1 for the
        // name length. For example, a 5-byte name gives a 17-byte array.
        byte[] data = new byte[12 + nameBytes.length];
        int offset = 0;
        //设备类型
        System.arraycopy(CHexConver.intToBigBytes(peripherals.getClassType()), 0, data, offset, 4);
        offset += 4;
        //地址
        System.arraycopy(peripherals.getAddressData(), 0, data, offset, 6);
        offset += 6;
        //信号强度
        data[offset++] = CHexConver.intToByte(peripherals.getRssi());
        //名称长度
        data[offset++] = CHexConver.intToByte(nameBytes.length);
        //名称
        System.arraycopy(nameBytes, 0, data, offset, nameBytes.length);
        return data;
    }

    @Override
    public String toString() {
        return "UpdateClassBluetoothResultParam{" +
                "classBluetooth=" + peripherals +
                "}\n" + super.toString();
    }

    public Peripherals getPeripherals() {
        return peripherals;
    }

    public void setPeripherals(Peripherals peripherals) {
        this.peripherals = peripherals;
    }
}
