package app.settings;

/**
 * Handler of the fragment stack's errors, set in FragmentConfig (none by default).
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
