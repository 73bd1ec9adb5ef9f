package androidx.appcompat.app;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

import app.device.BluetoothManager;
import app.device.ScanListener;
import app.util.AppHelper;

/**
 * The app's Bluetooth state receiver (BluetoothManager.stateCallback, kept in this library
 * package). It registers itself with the application when its manager is made, and hands link and
 * bond changes to every ScanListener in BluetoothManager.listeners: an ACL link coming up or going
 * down as onDeviceFound(device, 2 connected / 0 disconnected), a bond change as
 * onDeviceRssi(device, bond state) (10 = BOND_NONE, 11 bonding, 12 bonded).
 */
public final class BluetoothLinkReceiver extends BroadcastReceiver {
    public final BluetoothManager manager;

    public BluetoothLinkReceiver(BluetoothManager manager) {
        this.manager = manager;
        Context context = AppHelper.appContext;
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String action = intent.getAction();
        if (device == null || action == null) return;
        // A copy, because a listener may remove itself while being told.
        ArrayList<ScanListener> listeners = new ArrayList<ScanListener>(BluetoothManager.listeners);
        switch (action) {
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                for (ScanListener l : listeners) l.onDeviceFound(device, 2);
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                for (ScanListener l : listeners) l.onDeviceFound(device, 0);
                break;
            default:
                int bond = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                for (ScanListener l : listeners) l.onDeviceRssi(device, bond);
                break;
        }
    }
}
