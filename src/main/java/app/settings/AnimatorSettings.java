package app.settings;

/**
 * Handler of the fragment stack's errors, set in FragmentConfig (none by default).
 */
public interface AnimatorSettings {
    void onException(Exception e);
}
