package app.crash;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Header of a log file, as utilcode writes it for its own logs (its UtilsBridge.FileHead is not
 * public): a border with the name, the entries added first, then the device and app versions.
 */
public final class CrashLogHead {
    public final String name;
    public final LinkedHashMap<String, String> first = new LinkedHashMap<>();

    public CrashLogHead(String name) {
        this.name = name;
    }

    public void addFirst(String key, String value) {
        first.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String border = "************* " + name + " Head ****************\n";
        sb.append(border);
        for (Map.Entry<String, String> entry : first.entrySet()) {
            sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        sb.append("Device Manufacturer: ").append(Build.MANUFACTURER).append("\n");
        sb.append("Device Model       : ").append(Build.MODEL).append("\n");
        sb.append("Android Version    : ").append(Build.VERSION.RELEASE).append("\n");
        sb.append("Android SDK        : ").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("App VersionName    : ").append(AppUtils.getAppVersionName()).append("\n");
        sb.append("App VersionCode    : ").append(AppUtils.getAppVersionCode()).append("\n");
        sb.append(border).append("\n");
        return sb.toString();
    }
}
