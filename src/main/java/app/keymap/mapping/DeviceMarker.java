/*
 * Map marker data for one device: name, MAC, coordinates as doubles and an image resource id, with
 * toString quoting the two strings for logging.
 */
package app.keymap.mapping;

public final class DeviceMarker {

    public String deviceName;
    public String mac;
    public double latitude;
    public double longitude;
    public int imageResId;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceMarker{");
        sb.append("deviceName='").append(deviceName).append('\'');
        sb.append(", mac='").append(mac).append('\'');
        sb.append(", latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", imageResId=").append(imageResId);
        sb.append('}');
        return sb.toString();
    }
}
