package log;

import util.DefaultLogPrinter;

/**
 * Settings of one log printer: on/off, the lowest priority written (android.util.Log levels), the
 * tag and where lines go.
 */
public final class LoggerConfig {
    public boolean enabled;
    public int level;
    public String tag;
    public DefaultLogPrinter printer;

    public LoggerConfig() {
    }

    /**
     * A copy, so later changes to the source do not reach a printer built from it.
     */
    public LoggerConfig(LoggerConfig source) {
        this.enabled = source.enabled;
        this.level = source.level;
        this.tag = source.tag;
        this.printer = source.printer;
    }
}
