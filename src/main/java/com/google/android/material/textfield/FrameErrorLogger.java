package com.google.android.material.textfield;

import android.util.Log;

import com.galvozo.devicemanager.DeviceCommManager;

/**
 * The app's own handler of frame errors, merged by kind (5: the device-manager link of
 * BluetoothConnectionManager; 4: the upgrade state machine). Codes: 0 link sequence skipped,
 * 1 frame too short, 2 payload shorter than its length, 3 message not starting at index 0,
 * 4 frame of another message, 5 frame index out of order.
 */
public final class FrameErrorLogger implements DeviceCommManager.ResponseErrorHandler {
    public final int kind;

    public FrameErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onError(int code) {
        switch (this.kind) {
            case 5:
                Log.w("SDKUtils", "device frame error " + code + ": " + describe(code));
                return;
            default:
                Log.w("UpgradeManager", "frame error " + code + ": " + describe(code));
        }
    }

    public static String describe(int code) {
        switch (code) {
            case 0:
                return "link sequence skipped";
            case 1:
                return "frame too short";
            case 2:
                return "payload shorter than its length";
            case 3:
                return "message does not start at index 0";
            case 4:
                return "frame of another message";
            case 5:
                return "frame index out of order";
            default:
                return "unknown";
        }
    }
}
