// Stand-in for the JieLi RCSP SDK (not served): reconnects the RCSP device after a link loss. MessageDispatcher id 3
// hands it the messages of its handler; the app creates none, so no message is handled here.
package com.jieli.bluetooth.tool;

import android.os.Message;

public class DeviceReConnectManager {
    public static boolean handleMessage(DeviceReConnectManager self, Message msg) {
        return false;
    }
}
