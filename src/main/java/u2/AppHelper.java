package u2;

import android.content.Context;

/**
 * Small app-wide helpers: the application context and the text of a command code.
 */
public final class AppHelper {
    // The application context, set when the application starts
    public static Context context;

    private AppHelper() {
    }

    // "0x" and four hex digits, as in logs of sent commands
    public static String formatOpCode(int opCode) {
        return String.format("0x%04X", opCode & 0xffff);
    }
}
