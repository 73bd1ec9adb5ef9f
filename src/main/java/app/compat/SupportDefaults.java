package app.compat;

/**
 * Shared lock of the support stack.
 */
public final class SupportDefaults {
    public static final Object lock = new Object();

    private SupportDefaults() {
    }
}
