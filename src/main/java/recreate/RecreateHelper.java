package recreate;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The platform's hidden ActivityThread.performStopActivity, looked up once: the form with a
 * reason string where it exists, and the older form without one. Either is null when absent.
 */
public final class RecreateHelper {
    public static final Method stopWithReasonMethod = findStop(IBinder.class, boolean.class, String.class);
    public static final Method stopMethod = findStop(IBinder.class, boolean.class);

    private RecreateHelper() {
    }

    private static Method findStop(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
