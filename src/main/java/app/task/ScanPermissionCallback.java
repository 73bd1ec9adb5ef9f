package app.task;

import app.device.settings.DeviceListClickListener;
import app.keymap.dialog.MessageCallback;

/**
 * Answer of the scan-permission prompt: OK asks the system for the permissions the scan needs
 * (once they are granted, tapping "add" again opens the scan); cancel leaves them as they are.
 */
public final class ScanPermissionCallback implements MessageCallback {
    public static final int REQUEST_CODE = 0x51;

    public final DeviceListClickListener listener;
    public final String[] permissions;

    public ScanPermissionCallback(DeviceListClickListener listener, String[] permissions) {
        this.listener = listener;
        this.permissions = permissions;
    }

    @Override
    public void onConfirm() {
        listener.owner.requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onCancel() {
        // The prompt closes by itself; the scan stays closed until the permissions are granted.
    }
}
