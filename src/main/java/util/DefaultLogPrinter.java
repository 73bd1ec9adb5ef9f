package util;

import android.util.Log;

/**
 * Writes log lines to logcat.
 */
public final class DefaultLogPrinter {

    public final void print(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
