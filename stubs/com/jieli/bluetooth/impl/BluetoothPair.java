// Stand-in for the JieLi RCSP SDK (not served): the SDK's bonding helper. Its handler messages
// (MessageDispatcher id 2): what 1 = the bonding time is up, the device in msg.obj failed to bond.
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Message;

public class BluetoothPair {
    public static final int MSG_PAIR_TIMEOUT = 1;
    public BluetoothDevice pairing;
    public BluetoothDevice failed;

    public static boolean handleMessage(BluetoothPair self, Message msg) {
        if (msg.what != MSG_PAIR_TIMEOUT) return false;
        if (msg.obj instanceof BluetoothDevice && ((BluetoothDevice) msg.obj).getBondState() != BluetoothDevice.BOND_BONDED) {
            self.failed = (BluetoothDevice) msg.obj;
        }
        self.pairing = null;
        return true;
    }
}
