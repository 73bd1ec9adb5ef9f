package log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide logger: each line goes to every printer added at start-up.
 */
public final class AppLogger {
    public static final AppLogger instance = new AppLogger();

    public final List<AppLoggerPrinter> printers = new ArrayList<>();

    /**
     * priority as in android.util.Log; args, when given, fill the message as a format.
     */
    public final void log(int priority, String message, Object... args) {
        String line = (args != null && args.length > 0) ? String.format(message, args) : message;
        for (AppLoggerPrinter printer : printers) {
            printer.print(priority, line);
        }
    }
}
