/*
 * Runs on the main thread once authentication finishes. Action 0 asks the device for its default
 * info; any other action fails the manager's pending connect callback and clears it.
 */
package app.bluetooth.device;

import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;

public final class AuthResultTask implements Runnable {
    public final int action;
    public final ConnectionStateCallback owner;

    public AuthResultTask(ConnectionStateCallback owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.owner.manager.commManager.sendRequest(DeviceInfoRequest.defaultInfoRequest());
                return;
        }
        BluetoothConnectionManager manager = this.owner.manager;
        PendingCallback pendingCallback = manager.pendingCallback;
        // The callback is cleared after it fires so a failed connect is reported only once.
        if (pendingCallback != null) {
            pendingCallback.onFailure();
            manager.pendingCallback = null;
        }
    }
}
