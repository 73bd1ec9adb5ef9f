package app.config;

import java.util.HashMap;

/**
 * Extra header entries of the crash log (key to value); CrashHandler reads the map.
 */
public final class CrashConfig {
    public static final HashMap values = new HashMap();

    private CrashConfig() {
    }
}
