/*
 * A runnable that performs one deferred operation on a device. Action 0 connects it; any other
 * action starts bonding.
 */
package app.bluetooth.device;

import com.galvozo.devicemanager.models.ABDevice;

public final class DeviceActionTask implements Runnable {
    public final int action;
    public final ABDevice device;

    public DeviceActionTask(ABDevice device, int action) {
        this.action = action;
        this.device = device;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.device.connect();
                return;
        }
        this.device.createBond();
    }
}
