/*
 * Holds one remembered Bluetooth device: its name, type, address, chip type, identifiers,
 * advertising version, and the latest coordinates with update time for the left and right units.
 * Setters and the two GPS update methods return the same object, so calls can be chained;
 * cloneObject relies on this to build a field-by-field copy. Identity is the address alone,
 * because equals and hashCode both read only that field, so collections treat records with the
 * same address as one device. The object crosses process boundaries as a Parcelable and prints
 * itself as Gson JSON.
 */
package com.jieli.bluetooth.bean.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

/**
 * 历史设备
 */
public class HistoryBluetoothDevice implements Parcelable {

    private String name;
    private int type;
    private String address;
    private int chipType;
    private int uid;
    private int pid;
    private int vid;
    /**
     * Starts at -1 rather than 0 for records built with the no-argument constructor; the Parcel
     * constructor and cloneObject overwrite it with the source's value.
     */
    private int advVersion = -1;
    private double leftDevLatitude;
    private double leftDevLongitude;
    private long leftDevUpdateTime;
    private double rightDevLatitude;
    private double rightDevLongitude ;
    private long rightDevUpdateTime ;

    public HistoryBluetoothDevice() {
    }

    /**
     * 克隆对象
     * @return 克隆好的新对象
     */
    public HistoryBluetoothDevice cloneObject(){
        // Copies all fourteen fields into a new instance through the chained setters. The strings
        // are shared by reference, which works because String is immutable, so later setter calls
        // on either object never affect the other.
        return new HistoryBluetoothDevice().setName(name)
                .setType(type)
                .setAddress(address)
                .setChipType(chipType)
                .setAdvVersion(advVersion)
                .setVid(vid)
                .setPid(pid)
                .setUid(uid)
                .updateLeftDevGpsInfo(leftDevLatitude, leftDevLongitude, leftDevUpdateTime)
                .updateRightDevGpsInfo(rightDevLatitude, rightDevLongitude, rightDevUpdateTime);

    }

    @Override
    public boolean equals(Object o) {
        // Only the address decides equality; name, identifiers and coordinates are ignored. A null
        // address on the other device gives false, and so does a null address on this one unless
        // the other's address is also null, which already returned false.
        if (o == null) return false;
        if (!(o instanceof HistoryBluetoothDevice)) return false;
        HistoryBluetoothDevice device = (HistoryBluetoothDevice) o;
        return device.getAddress() != null && device.getAddress().equals(address);
    }

    /**
     * 更新左耳机的GPS信息
     * @param latitude 纬度
     * @param longitude 经度
     * @param time 时间
     */
    public HistoryBluetoothDevice updateLeftDevGpsInfo(double latitude, double longitude, long time){
        leftDevLatitude = latitude;
        leftDevLongitude = longitude;
        leftDevUpdateTime = time;
        return this;
    }

    /**
     * 更新右耳机的GPS信息
     * @param latitude 纬度
     * @param longitude 经度
     * @param time 时间
     */
    public HistoryBluetoothDevice updateRightDevGpsInfo(double latitude, double longitude, long time){
        rightDevLatitude = latitude;
        rightDevLongitude = longitude;
        rightDevUpdateTime = time;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back in exactly the
     * same sequence. Note that vid, uid, pid here differ from the setter order in cloneObject. Any
     * field added or moved must change both methods together, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.address);
        dest.writeInt(this.chipType);
        dest.writeInt(this.advVersion);
        dest.writeInt(this.vid);
        dest.writeInt(this.uid);
        dest.writeInt(this.pid);
        dest.writeDouble(this.leftDevLatitude);
        dest.writeDouble(this.leftDevLongitude);
        dest.writeLong(this.leftDevUpdateTime);
        dest.writeDouble(this.rightDevLatitude);
        dest.writeDouble(this.rightDevLongitude);
        dest.writeLong(this.rightDevUpdateTime);
    }

    /**
     * Rebuilds an instance from data written by writeToParcel, reading each value in the same
     * sequence; Android reaches it through CREATOR.
     */
    public HistoryBluetoothDevice(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.address = in.readString();
        this.chipType = in.readInt();
        this.advVersion = in.readInt();
        this.vid = in.readInt();
        this.uid = in.readInt();
        this.pid = in.readInt();
        this.leftDevLatitude = in.readDouble();
        this.leftDevLongitude = in.readDouble();
        this.leftDevUpdateTime = in.readLong();
        this.rightDevLatitude = in.readDouble();
        this.rightDevLongitude = in.readDouble();
        this.rightDevUpdateTime = in.readLong();
    }

    /**
     * Lets Android recreate single instances and arrays of this class from a Parcel, as required
     * of every Parcelable.
     */
    public static final Creator<HistoryBluetoothDevice> CREATOR = new Creator<HistoryBluetoothDevice>() {
        @Override
        public HistoryBluetoothDevice createFromParcel(Parcel in) {
            return new HistoryBluetoothDevice(in);
        }

        @Override
        public HistoryBluetoothDevice[] newArray(int size) {
            return new HistoryBluetoothDevice[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public int getAdvVersion() {
        return advVersion;
    }

    public int getChipType() {
        return chipType;
    }

    public double getLeftDevLatitude() {
        return leftDevLatitude;
    }

    public double getLeftDevLongitude() {
        return leftDevLongitude;
    }

    public long getLeftDevUpdateTime() {
        return leftDevUpdateTime;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public double getRightDevLatitude() {
        return rightDevLatitude;
    }

    public double getRightDevLongitude() {
        return rightDevLongitude;
    }

    public long getRightDevUpdateTime() {
        return rightDevUpdateTime;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getVid() {
        return vid;
    }

    public HistoryBluetoothDevice setAddress(String address) {
        this.address = address;
        return this;
    }

    public HistoryBluetoothDevice setAdvVersion(int advVersion) {
        this.advVersion = advVersion;
        return this;
    }

    public HistoryBluetoothDevice setChipType(int chipType) {
        this.chipType = chipType;
        return this;
    }

    public HistoryBluetoothDevice setName(String name) {
        this.name = name;
        return this;
    }

    public HistoryBluetoothDevice setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public HistoryBluetoothDevice setType(int type) {
        this.type = type;
        return this;
    }

    public HistoryBluetoothDevice setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public HistoryBluetoothDevice setVid(int vid) {
        this.vid = vid;
        return this;
    }

    @Override
    public String toString() {
        // Serializes the fields to JSON with a Gson instance built anew on each call, so every
        // call pays for a fresh reflection pass.
        return new GsonBuilder().create().toJson(this);
    }


    @Override
    public int hashCode() {
        // Hashes only the address, matching equals, so HashSet and HashMap keep one entry per
        // address; a null address hashes to 0.
        return address == null ? 0 : address.hashCode();
    }
}
