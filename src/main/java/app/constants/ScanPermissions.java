package app.constants;

import android.Manifest;

/**
 * Runtime permissions the device scan needs: Android 12 and later, and earlier versions.
 */
public final class ScanPermissions {
    public static final String[] permissionsNew = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    public static final String[] permissionsOld = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
}
