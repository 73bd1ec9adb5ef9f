/*
 * Plain data holder for one device: the first constructor copies eight values straight from a
 * DeviceRecord, putting each into one public field with no checks or conversion.
 */
package com.selviro.melody.database.entity;

import app.keymap.mapping.DeviceRecord;

public class DeviceInfoEntity {
    public String mac;
    public String name;
    public int type;
    public String version;
    public String model;
    public String firmware;
    public String serial;
    public long timestamp;

    public DeviceInfoEntity(DeviceRecord deviceRecord) {
        this.mac = deviceRecord.address;
        this.name = deviceRecord.name;
        this.type = deviceRecord.kind;
        this.version = deviceRecord.model;
        this.model = deviceRecord.locationAddress;
        this.firmware = deviceRecord.longitude;
        this.serial = deviceRecord.latitude;
        this.timestamp = deviceRecord.timestamp;
    }

    /**
     * Leaves every string null and both numbers zero until a caller assigns them.
     */
    public DeviceInfoEntity() {
    }
}
