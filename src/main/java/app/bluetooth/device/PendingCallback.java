package app.bluetooth.device;

/** Outcome of one BluetoothConnectionManager.connectDevice call; called at most once. */
public interface PendingCallback {
    void onSuccess();

    void onFailure();
}
