package app.util;

import java.util.Locale;

/**
 * Small text helpers used by the dialogs, the scan model and the find screen.
 */
public final class TextHelper {

    private TextHelper() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" or text of white space only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A distance in metres as shown on the find screen: "35m" below one kilometre, else "1.25km". */
    public static String formatDistance(double metres) {
        if (metres < 1000.0) {
            return String.format(Locale.US, "%.0fm", metres);
        }
        return String.format(Locale.US, "%.2fkm", metres / 1000.0);
    }
}
