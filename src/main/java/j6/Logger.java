package j6;

import android.util.Log;

/**
 * Log lines of the app's own OTA states.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    // priority as in android.util.Log (12 = the upgrade's own steps, written as info)
    public static void log(String tag, String message, int priority) {
        Log.println(priority >= Log.VERBOSE && priority <= Log.ASSERT ? priority : Log.INFO, tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }
}
