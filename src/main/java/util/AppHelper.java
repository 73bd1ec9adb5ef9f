package util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * App-wide lifecycle hook: observers added here follow the whole app's foreground/background
 * state (the application's start registers the SPP chat holder with it).
 */
public final class AppHelper {
    private AppHelper() {
    }

    public static void addLifecycleListener(LifecycleObserver observer) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }
}
