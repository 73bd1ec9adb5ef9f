/*
 * Receives connect and disconnect notices for a Bluetooth profile proxy. The index given at
 * construction picks how the proxy is read: 0 treats it as A2DP, and any other value treats it as
 * a headset. Both callbacks log the profile id and cast the proxy. The owning BluetoothManager is
 * held as manager.
 */
package app.device;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import app.util.AppHelper;

public final class ProfileServiceListener implements BluetoothProfile.ServiceListener {
    public final int index;
    public final BluetoothManager manager;

    @Override
    public void onServiceConnected(int profileId, BluetoothProfile bluetoothProfile) {
        // Index 0 casts to BluetoothA2dp and every other index casts to BluetoothHeadset.
        // Registering a listener for a profile that does not match its index therefore throws
        // ClassCastException here.
        switch (index) {
            case 0 :
                AppHelper.logInfo("BluetoothManager", "onServiceConnected i = " + profileId + " profile =" + bluetoothProfile);
                BluetoothA2dp bluetoothA2dp = (BluetoothA2dp) bluetoothProfile;
                manager.getClass();
                break;
            default:
                AppHelper.logInfo("BluetoothManager", "onServiceConnected i = " + profileId + " profile =" + bluetoothProfile);
                BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) bluetoothProfile;
                manager.getClass();
                break;
        }
    }

    @Override
    public void onServiceDisconnected(int profileId) {
        switch (index) {
            case 0 :
                AppHelper.logInfo("BluetoothManager", "onServiceDisconnected i = " + profileId);
                manager.getClass();
                break;
            default:
                AppHelper.logInfo("BluetoothManager", "onServiceDisconnected i = " + profileId);
                manager.getClass();
                break;
        }
    }

    /**
     * BluetoothManager builds exactly two of these, with typeValue 0 for its serviceListener and 1
     * for its headsetListener.
     */
    public ProfileServiceListener(BluetoothManager bluetoothManager, int typeValue) {
        this.index = typeValue;
        manager = bluetoothManager;
    }
}
