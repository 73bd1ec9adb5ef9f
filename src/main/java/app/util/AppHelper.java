package app.util;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.Utils;

import java.util.List;

import app.fragmentation.ISupportFragment;

/**
 * The app's small shared helpers: logging with a tag, hex text of byte arrays, the preference keys
 * of the per-device EQ choice and the application context.
 */
public final class AppHelper {
    /**
     * The application context (the same object under both names); the application sets both
     * again in its onCreate.
     */
    public static Context appContext = Utils.getApp();
    public static Context context = appContext;

    private AppHelper() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Upper-case hex, two digits a byte, no separator; "" for null. */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Same as toHex with a space between bytes, for logs of frames. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /** Key of the EQ preset (DeviceEqConfig.presetType) chosen for a device on the BLE EQ screen. */
    public static String prefKey(String address) {
        return "eq_preset_" + address;
    }

    /** Key of the EQ mode (EqPreset.value) chosen for a device on the RCSP EQ screen. */
    public static String eqModeKey(String address) {
        return "eq_mode_" + address;
    }

    /**
     * The fragment on top of the stack: the last added, not hidden ISupportFragment of the
     * manager, else the given parent.
     */
    public static ISupportFragment getTopFragment(FragmentManager fragmentManager, ISupportFragment parent) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (ISupportFragment) fragment;
            }
        }
        return parent;
    }
}
