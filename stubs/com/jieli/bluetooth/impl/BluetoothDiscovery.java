// Stand-in for the JieLi RCSP SDK (not served): the SDK's classic/BLE discovery. Its handler
// messages (MessageDispatcher id 1): what 1 = the discovery time is up, stop it.
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.os.Message;

public class BluetoothDiscovery {
    public static final int MSG_DISCOVERY_TIMEOUT = 1;
    public boolean discovering;

    public static boolean handleMessage(BluetoothDiscovery self, Message msg) {
        if (msg.what != MSG_DISCOVERY_TIMEOUT) return false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isDiscovering()) adapter.cancelDiscovery();
        self.discovering = false;
        return true;
    }
}
