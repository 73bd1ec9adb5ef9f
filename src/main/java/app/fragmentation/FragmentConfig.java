package app.fragmentation;

import app.settings.ExceptionHandler;
import app.shared.MiscUtils;

public final class FragmentConfig {
    public static volatile FragmentConfig instance;
    public int mode;
    public boolean enabled;
    public ExceptionHandler exceptionHandler;

    public FragmentConfig() {
    }

    /**
     * Double-checked lazy singleton. Because instance is volatile, other threads never see a
     * partly built object.
     */
    public static FragmentConfig getInstance() {
        if (instance == null) {
            synchronized (FragmentConfig.class) {
                if (instance == null) {
                    instance = new FragmentConfig(new FragmentConfig());
                }
            }
        }
        return instance;
    }

    /**
     * Copy constructor. mode is kept only when the source is enabled, otherwise it becomes 0, so
     * the initial 2 is always overwritten. exceptionHandler always ends up null.
     */
    public FragmentConfig(FragmentConfig fragmentConfig) {
        this.mode = 2;
        boolean sourceEnabled = fragmentConfig.enabled;
        this.enabled = sourceEnabled;
        this.mode = sourceEnabled ? fragmentConfig.mode : 0;
        MiscUtils.requireNull(fragmentConfig.exceptionHandler);
        this.exceptionHandler = null;
    }
}
