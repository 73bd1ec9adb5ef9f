package com.galvozo.devicemanager.db;

/** DAO of base_device. */
public interface BaseDeviceDao {
    void insertBaseDevice(BaseDevice device);

    /** The row of this address, or null. */
    BaseDevice getBaseDevice(String address);
}
