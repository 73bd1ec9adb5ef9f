package app.log;

/**
 * Debug logging of the upgrade state machine; delegate = the session flags (UpgradeFlags, debugLogs = logs on).
 */
public final class LogController {
    public final Object delegate;

    public LogController(Object delegate) {
        this.delegate = delegate;
    }
}
