package app.connection;

import k5.StatusSubscriber;
import u4.BluetoothStatus;

/**
 * Follows the link for the upgrade manager (kind 1): a lost link is logged against the upgrade.
 */
public final class ConnectionListener implements StatusSubscriber {
    public final int kind;
    public final Object owner;

    public ConnectionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int getMode() {
        return 2;
    }

    @Override
    public void onStatus(BluetoothStatus status) {
        android.util.Log.i("UpgradeManager", "link status " + status + " for " + owner);
    }
}
