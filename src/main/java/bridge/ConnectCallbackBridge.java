package bridge;

import app.bluetooth.device.PendingCallback;
import app.device.settings.DisconnectListener;
import app.eq.DeviceListModel;
import app.keymap.mapping.DeviceRecord;

/**
 * Hands the result of a device-manager connect (BluetoothConnectionManager.connectDevice) back to
 * the device list. Kind 13 is a row tap on the list: success runs the row's reconnect step (make
 * the device current, close the progress dialog, open the device page), failure marks the record
 * not connected and runs the row's timeout step (close the progress dialog, tell the user). Either
 * way the model's pending callback is cleared if it is still this row's, so it fires only once.
 */
public final class ConnectCallbackBridge implements PendingCallback {
    public final DeviceListModel model;
    public final DeviceRecord record;
    public final DisconnectListener callback;
    public final int kind;

    /** The last argument (0 from the list) is not used by kind 13. */
    public ConnectCallbackBridge(DeviceListModel model, DeviceRecord record, DisconnectListener callback, int kind, int unused) {
        this.model = model;
        this.record = record;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onSuccess() {
        switch (kind) {
            case 13:
            default:
                if (model.connectionCallback == callback) {
                    model.connectionCallback = null;
                }
                callback.onReconnect();
                return;
        }
    }

    @Override
    public final void onFailure() {
        switch (kind) {
            case 13:
            default:
                record.connected = false;
                if (model.connectionCallback == callback) {
                    model.connectionCallback = null;
                }
                callback.onTimeout();
                return;
        }
    }
}
