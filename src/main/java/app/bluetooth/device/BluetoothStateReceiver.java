/*
 * Turns system Bluetooth broadcasts into manager actions. Type 0 watches bond changes for the
 * current record. A bonding attempt that falls back to none fails the pending callback, and one
 * that ends bonded restarts connectDevice. Any other type watches headset profile changes. A drop
 * to disconnected tears down the matching connected record. A connecting-to-connected change
 * starts a connection the first time and posts a job on later occasions.
 */
package app.bluetooth.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.DeviceManager;

import com.blankj.utilcode.util.LogUtils;
import app.keymap.mapping.DeviceRecord;

public final class BluetoothStateReceiver extends BroadcastReceiver {
    /**
     * 0 selects bond-state broadcasts; any other value selects headset connection broadcasts.
     */
    public final int type;
    public final BluetoothConnectionManager manager;

    public BluetoothStateReceiver(BluetoothConnectionManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                // This action check keeps the receiver from acting on intents other than the one
                // its branch expects.
                if (!"android.bluetooth.device.action.BOND_STATE_CHANGED".equals(intent.getAction())) {
                    return;
                }
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (bluetoothDevice != null) {
                    DeviceRecord deviceRecord = manager.currentDevice;
                    // Only broadcasts for the record being connected are handled. The check
                    // compares the record's name with the broadcast device's address.
                    if (deviceRecord == null || !deviceRecord.name.equals(bluetoothDevice.getAddress())) {
                        return;
                    }
                    // Missing extras default to BOND_NONE. A NONE-to-NONE intent matches none of
                    // the transitions below and is ignored.
                    int previousBondState = intent.getIntExtra("android.bluetooth.device.extra.PREVIOUS_BOND_STATE", BluetoothDevice.BOND_NONE);
                    int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", BluetoothDevice.BOND_NONE);
                    LogUtils.d("Device Bond Status", bluetoothDevice.getAddress(), previousBondState, bondState);
                    // The start of pairing, NONE to BONDING, is ignored; the branches below act
                    // only on how pairing ends.
                    if (previousBondState != BluetoothDevice.BOND_NONE || bondState != BluetoothDevice.BOND_BONDING) {
                        if (previousBondState == BluetoothDevice.BOND_BONDING && bondState == BluetoothDevice.BOND_NONE) {
                            PendingCallback pendingCallback = manager.pendingCallback;
                            if (pendingCallback != null) {
                                pendingCallback.onFailure();
                                manager.pendingCallback = null;
                                return;
                            }
                            return;
                        } else if (previousBondState == BluetoothDevice.BOND_BONDED && bondState == BluetoothDevice.BOND_BONDING) {
                            return;
                        } else {
                            // Pairing succeeded, so the connect restarts with the same record and
                            // callback against the now-bonded device.
                            if (previousBondState == BluetoothDevice.BOND_BONDING && bondState == BluetoothDevice.BOND_BONDED) {
                                manager.connectDevice(manager.currentDevice, manager.pendingCallback);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                if (!"android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(intent.getAction())) {
                    return;
                }
                BluetoothDevice headsetDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (headsetDevice != null) {
                    // Missing states default to STATE_DISCONNECTED.
                    int previousState = intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", BluetoothProfile.STATE_DISCONNECTED);
                    int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", BluetoothProfile.STATE_DISCONNECTED);
                    LogUtils.d("Headset connection Status", headsetDevice.getAddress(), previousState, state);
                    if (previousState != BluetoothProfile.STATE_CONNECTING || state != BluetoothProfile.STATE_CONNECTED) {
                        // A drop to disconnected, from connected or disconnecting, tears down the
                        // record only if it is marked connected and its address matches.
                        if ((previousState == BluetoothProfile.STATE_DISCONNECTING || previousState == BluetoothProfile.STATE_CONNECTED) && state == BluetoothProfile.STATE_DISCONNECTED) {
                            DeviceRecord connectedRecord = manager.currentDevice;
                            if (connectedRecord != null && connectedRecord.connected && connectedRecord.address.equals(headsetDevice.getAddress())) {
                                manager.disconnectDevice();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Reached only for CONNECTING to CONNECTED, and only for the record being
                    // connected that is not yet marked connected.
                    DeviceRecord pendingRecord = manager.currentDevice;
                    if (pendingRecord == null || pendingRecord.connected || !pendingRecord.address.equals(headsetDevice.getAddress())) {
                        return;
                    }
                    // On the first such broadcast headsetState is 0, so connectDevice runs and
                    // headsetState becomes 1. Later broadcasts post DeviceJobRunnable code 20
                    // instead, but only if the address is already saved in DeviceManager.
                    if (manager.headsetState == 1) {
                        if (DeviceManager.findDevice(manager.currentDevice.address) != null) {
                            manager.handler.post(new androidx.activity.DeviceJobRunnable(20, this));
                            return;
                        }
                        return;
                    }
                    manager.connectDevice(manager.currentDevice, manager.pendingCallback);
                    manager.headsetState = 1;
                    return;
                }
                return;
        }
    }
}
