/*
 * Holds one EQ change for one device and, when handed a listener object, passes that change to the
 * IRcspEventListener method that the stored type selects.
 */
package com.jieli.bluetooth.tool.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;

public final class EqEventCallback implements CbBasicHelper.ICallbackHandler {
    // 0 selects the sound card EQ notification, any other value the plain EQ notification
    public final int type;
    public final BluetoothDevice device;
    public final EqInfo eqInfo;

    /**
     * The fields are final and set only here, so every later onCallback call delivers the same
     * device, EqInfo and notification kind.
     */
    public EqEventCallback(BluetoothDevice device, EqInfo eqInfo, int type) {
        this.type = type;
        this.device = device;
        this.eqInfo = eqInfo;
    }

    @Override
    public final void onCallback(Object callback) {
        switch (type) {
            case 0:
                ((IRcspEventListener) callback).onSoundCardEqChange(device, eqInfo);
                break;
            default:
                ((IRcspEventListener) callback).onEqChange(device, eqInfo);
                break;
        }
    }
}
