package app.keymap.mapping;

import com.galvozo.devicemanager.models.ABDevice;
import com.selviro.melody.database.entity.DeviceInfoEntity;

/**
 * 裝置資訊
 */
public final class DeviceRecord {
    public String address;                      // MAC 地址
    public String name;                         // 名稱
    public int kind;                       // 裝置類型
    public String model;                        // 裝置型號 
    public String latitude;
    public String longitude;
    public String locationAddress;
    public long timestamp;             // 記錄時間 
    public ABDevice device;                     // 參考物件
    public int flags;
    public int status;
    public boolean connected;

    public DeviceRecord() {
    }

    /**
     * The entity must be non-null. model comes from version, latitude from serial, longitude from
     * firmware, locationAddress from model. device, flags, status and connected keep their defaults.
     */
    public DeviceRecord(DeviceInfoEntity entity) {
        this.address = entity.mac;
        this.name = entity.name;
        this.kind = entity.type;
        this.model = entity.version;
        this.latitude = entity.serial;
        this.longitude = entity.firmware;
        this.locationAddress = entity.model;
        this.timestamp = entity.timestamp;
    }
}
