/*
 * Relays TWS events the same way as the RCSP relay in this package. Each ITwsEventListener
 * override hands postCbEvent a lambda that calls the listener's same-named method with the
 * received arguments. No register or unregister wrappers are declared here, so listeners are
 * managed only through what CbBasicHelper exposes.
 */
package com.jieli.bluetooth.tool.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.rcsp.callback.ITwsEventListener;

/**
 * Dispatches TWS device events to all registered listeners.
 */
@SuppressWarnings("unused")
public class TwsEventListenerHelper extends CbBasicHelper<ITwsEventListener>
        implements ITwsEventListener {

    @Override
    public void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected) {
        postCbEvent(listener -> listener.onTwsStatusChange(device, isTwsConnected));
    }

    @Override
    public void onDeviceRequestOp(BluetoothDevice device, int opCode) {
        postCbEvent(listener -> listener.onDeviceRequestOp(device, opCode));
    }

    @Override
    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg message) {
        postCbEvent(listener -> listener.onDeviceBroadcast(device, message));
    }

    /**
     * The opCode and the ADVInfoResponse object are forwarded together, unchanged, as a single
     * event.
     */
    @Override
    public void onDeviceSettingsInfo(BluetoothDevice device, int opCode, ADVInfoResponse response) {
        postCbEvent(listener -> listener.onDeviceSettingsInfo(device, opCode, response));
    }
}
