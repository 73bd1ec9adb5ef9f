// Stand-in for the JieLi RCSP SDK (not served): the SDK's bonding helper. MessageDispatcher id 2
// hands it the messages of its handler; the app creates none, so no message is handled here.
package com.jieli.bluetooth.impl;

import android.os.Message;

public class BluetoothPair {
    public static boolean handleMessage(BluetoothPair self, Message msg) {
        return false;
    }
}
