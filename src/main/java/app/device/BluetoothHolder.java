package app.device;

/**
 * Holds the one BluetoothManager (scanner, profile listeners) of the app, made on first use.
 */
public final class BluetoothHolder {
    public static final BluetoothManager manager = new BluetoothManager();

    private BluetoothHolder() {
    }
}
