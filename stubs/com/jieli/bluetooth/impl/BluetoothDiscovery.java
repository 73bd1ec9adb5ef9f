// Stand-in for the JieLi RCSP SDK (not served): the SDK's classic/BLE discovery. MessageDispatcher id 1
// hands it the messages of its handler; the app creates none, so no message is handled here.
package com.jieli.bluetooth.impl;

import android.os.Message;

public class BluetoothDiscovery {
    public static boolean handleMessage(BluetoothDiscovery self, Message msg) {
        return false;
    }
}
