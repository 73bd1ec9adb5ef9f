package ipc;

import java.text.SimpleDateFormat;

/**
 * Format of the lines utilcode's LogUtils writes to its log files (its own copies are private):
 * the level letters from VERBOSE (2) on, the line separator, and the timestamp format, made on
 * first use.
 */
public final class LogFileFormat {
    public static final char[] LEVELS = {'V', 'D', 'I', 'W', 'E', 'A'};
    public static final String LINE_SEP = System.getProperty("line.separator");
    public static SimpleDateFormat dateFormat;

    private LogFileFormat() {
    }
}
