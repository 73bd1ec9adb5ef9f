/*
 * A posted runnable with two actions. Action 0 fails and clears the manager's pending callback;
 * any other action runs the manager's connected path.
 */
package app.bluetooth.device;

public final class ConnectionCleanupTask implements Runnable {
    public final int action;
    public final BluetoothConnectionManager manager;

    public ConnectionCleanupTask(BluetoothConnectionManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                manager.pendingCallback.onFailure();
                manager.pendingCallback = null;
                return;
        }
        // ConnectionStateCallback posts action 1 to reach this.
        this.manager.onDeviceConnected();
    }
}
