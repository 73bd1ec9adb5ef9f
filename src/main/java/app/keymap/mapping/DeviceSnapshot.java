/*
 * Copies four fields out of a DeviceRecord, which must be non-null, into a smaller view.
 */
package app.keymap.mapping;

/**
 * 定義裝置資訊類別
 */
public final class DeviceSnapshot {
    public String address;
    public String name;
    public boolean connected;
    public int status;

    public DeviceSnapshot(DeviceRecord device) {
        this.address = device.address;
        // name comes from the record's model field, not its name field.
        this.name = device.model;
        this.connected = device.connected;
        this.status = device.status;
    }
}
