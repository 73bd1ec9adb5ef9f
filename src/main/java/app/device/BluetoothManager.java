/*
 * Keeps the Bluetooth LE scanning state. Construction fetches the default adapter and its LE
 * scanner, and creates one scan callback and two profile listeners (index 0 and 1), each of which
 * points back to this manager. Scan results reach subscribers through the static listener set,
 * which all instances share. stopScan clears the scanning flag and stops the scanner with the same
 * callback object.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Handler;

import androidx.appcompat.app.BluetoothLinkReceiver;

import java.util.HashSet;

import app.util.AppHelper;

public final class BluetoothManager {
    public static final HashSet listeners = new HashSet();
    public BluetoothAdapter adapter;
    /**
     * The adapter field is assigned inside this initializer, so it is set at the same moment the
     * scanner is resolved from it.
     */
    public BluetoothLeScanner scanner = (this.adapter = BluetoothAdapter.getDefaultAdapter()).getBluetoothLeScanner();
    public final BluetoothLinkReceiver stateCallback = new BluetoothLinkReceiver(this);
    public final Handler handler = new Handler();
    public boolean scanning;
    public final ProfileServiceListener serviceListener = new ProfileServiceListener(this, 0);
    public final ProfileServiceListener headsetListener = new ProfileServiceListener(this, 1);
    public final LeScanCallback scanCallback = new LeScanCallback(this);

    public final void stopScan() {
        // getBluetoothLeScanner can return null (for example while Bluetooth is off), and this
        // guard keeps stopScan from calling into a missing scanner.
        if (this.scanner != null) {
            AppHelper.logInfo("BluetoothManager", "stopLeScan");
            this.scanning = false;
            // The platform identifies a running scan by its callback, so this must be the same
            // scanCallback instance that started the scan.
            this.scanner.stopScan(this.scanCallback);
        }
    }
}
