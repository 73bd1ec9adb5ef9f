package log;

/**
 * Writes the app logger's lines through its config: nothing while disabled, and nothing below the
 * configured level.
 */
public final class AppLoggerPrinter {
    public final LoggerConfig config;

    public AppLoggerPrinter(LoggerConfig config) {
        this.config = config;
    }

    public final void print(int priority, String message) {
        if (!config.enabled || priority < config.level || config.printer == null) {
            return;
        }
        config.printer.print(priority, config.tag, message);
    }
}
