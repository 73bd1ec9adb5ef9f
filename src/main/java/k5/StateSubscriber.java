package k5;

import j5.UpgradeEvent;

/**
 * Hub subscriber to upgrade events; mode 2 = on the main thread.
 */
public interface StateSubscriber {
    int getMode();

    // An upgrade event published on the hub (most subscribers only log it)
    default void onUpgradeEvent(UpgradeEvent event) {
        android.util.Log.d("StateSubscriber", "upgrade event " + event.type + ": " + event.data);
    }
}
