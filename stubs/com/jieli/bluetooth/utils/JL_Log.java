// Stand-in for the JieLi RCSP SDK (not served): the SDK's log.
package com.jieli.bluetooth.utils;

import android.util.Log;

public final class JL_Log {
    private JL_Log() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
