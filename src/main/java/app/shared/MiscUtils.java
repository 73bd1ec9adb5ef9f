/*
 * Turns the small upgrade status codes into names by using each code as an index into a table, and
 * prints any code outside the table as its number. The check helpers throw on an unexpected null
 * or non-null value. The builder helpers chain appends onto a StringBuilder.
 */
package app.shared;

/**
 * Small shared helpers: value checks, string building, and the names of the upgrade progress codes
 * (UpgradeProgress.toString).
 */
public final class MiscUtils {
    /**
     * A name's position in its array is its code, so the order must stay as it is; index 0 of each
     * table is the text "null".
     */
    private static final String[] UPLOAD_STEPS = {"null", "UPLOAD_PROGRESS", "STATE", "CONFIRMATION", "END", "ERROR"};
    private static final String[] OTA_STATUSES = {"null", "BATTERY_LOW_ON_DEVICE", "COMMIT", "IN_PROGRESS", "TRANSFER_COMPLETE", "WARNING_FILE_IS_DIFFERENT"};
    private static final String[] COMMIT_STATES = {"null", "COMPLETE", "SILENT_COMMIT", "SILENT_COMMIT_ENABLED", "ABORTED"};

    private MiscUtils() {
    }

    // A value that must still be unset at this point
    public static void requireNull(Object value) {
        // The message includes the value that was found.
        if (value != null) {
            throw new IllegalStateException("unexpected value " + value);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkValue(Object value) {
        // Behaves exactly like checkNotNull.
        checkNotNull(value);
    }

    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        // Returns the builder's whole text, including what it already held; e.g. a builder holding
        // "n=", with 5 and ";", gives "n=5;".
        return builder.append(value).append(suffix).toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilderWithIntString(String start, int value, String suffix) {
        // Returns the builder rather than a String, so more can be appended.
        return new StringBuilder(start).append(value).append(suffix);
    }

    public static void appendAll(StringBuilder builder, Object first, String second, String third, String fourth) {
        // StringBuilder writes a null argument as "null".
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static String appendStrings(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String getUploadStepName(int code) {
        return name(UPLOAD_STEPS, code);
    }

    public static String getOtaStatusName(int code) {
        return name(OTA_STATUSES, code);
    }

    public static String getCommitStateName(int code) {
        return name(COMMIT_STATES, code);
    }

    private static String name(String[] names, int code) {
        // E.g. code 3 in OTA_STATUSES gives "IN_PROGRESS", while code 7 in UPLOAD_STEPS (6
        // entries) and code -1 give "7" and "-1".
        return code >= 0 && code < names.length ? names[code] : String.valueOf(code);
    }
}
