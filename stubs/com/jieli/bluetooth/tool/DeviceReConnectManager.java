// Stand-in for the JieLi RCSP SDK (not served): reconnects the RCSP device after a link loss.
// Its handler messages (MessageDispatcher): what 1 = try again to connect the device in msg.obj,
// until the tries run out.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;
import android.os.Message;

import com.jieli.bluetooth.impl.rcsp.RCSPController;

public class DeviceReConnectManager {
    public static final int MSG_RECONNECT = 1;
    public int triesLeft = 3;

    public static boolean handleMessage(DeviceReConnectManager self, Message msg) {
        if (msg.what != MSG_RECONNECT || !(msg.obj instanceof BluetoothDevice)) return false;
        BluetoothDevice device = (BluetoothDevice) msg.obj;
        if (self.triesLeft > 0 && !RCSPController.getInstance().isDeviceConnected(device)) {
            self.triesLeft--;
            RCSPController.getInstance().connectDevice(device);
        }
        return true;
    }
}
