package recreate;

import android.app.Application;

/**
 * Lifecycle callbacks that follow one activity while it is being recreated; activity holds the
 * token of the activity being recreated.
 */
public abstract class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public Object activity;
}
