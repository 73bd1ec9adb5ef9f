package app.fragmentation;

import app.settings.AnimatorSettings;
import app.shared.MiscUtils;

public final class FragmentConfig {
    public static volatile FragmentConfig instance;
    public int mode;
    public boolean enabled;
    public AnimatorSettings animator;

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
     * the initial 2 is always overwritten. animator always ends up null.
     */
    public FragmentConfig(FragmentConfig fragmentConfig) {
        this.mode = 2;
        boolean z = fragmentConfig.enabled;
        this.enabled = z;
        this.mode = z ? fragmentConfig.mode : 0;
        MiscUtils.requireNull(fragmentConfig.animator);
        this.animator = null;
    }
}
