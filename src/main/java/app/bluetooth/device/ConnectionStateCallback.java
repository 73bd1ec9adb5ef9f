/*
 * Receives connection, disconnection and authentication events for one device record and drives
 * the handshake. On connect it hooks the comm manager to the device and runs the manager's
 * connected path on the main thread. It also requests the MTU info, and the reply to that starts
 * authentication. The auth result then either requests device info or fails the pending connect.
 */
package app.bluetooth.device;

import android.bluetooth.BluetoothDevice;

import com.galvozo.devicemanager.cmd.payloadhandler.MtuPayloadHandler;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.galvozo.devicemanager.models.ABDevice;
import com.galvozo.utils.ThreadUtils;
import com.google.android.material.textfield.FrameErrorLogger;

import app.keymap.mapping.DeviceRecord;

public final class ConnectionStateCallback implements ABDevice.ConnectionStateCallback {
    public final DeviceRecord deviceRecord;
    /**
     * Passed to onDeviceDisconnected so that the manager tears down only a record with this
     * address.
     */
    public final String address;
    public final BluetoothConnectionManager manager;

    public ConnectionStateCallback(BluetoothConnectionManager manager, DeviceRecord deviceRecord, String address) {
        this.manager = manager;
        this.deviceRecord = deviceRecord;
        this.address = address;
    }

    @Override
    public final void onConnected(BluetoothDevice bluetoothDevice) {
        com.blankj.utilcode.util.LogUtils.a("SDKUtils", "onConnected", bluetoothDevice.getAddress());
        manager.commManager.setCommDelegate(this.deviceRecord.device);
        manager.commManager.setResponseErrorHandler(new FrameErrorLogger(5));
        ThreadUtils.postOnMainThread(new ConnectionCleanupTask(manager, 1));
        DeviceInfoCallback mtuCallback = new DeviceInfoCallback(0, manager);
        // The callback is registered before the request is sent, so the reply for key -1 always
        // finds a handler.
        manager.commManager.registerDeviceInfoCallback((byte) -1, MtuPayloadHandler.class, mtuCallback);
        manager.commManager.sendRequest(new DeviceInfoRequest((byte) -1));
    }

    @Override
    public final void onDisconnected() {
        this.manager.onDeviceDisconnected(this.address);
    }

    @Override
    public final void onReceiveAuthResult(ABDevice aBDevice, boolean success) {
        if (success) {
            ThreadUtils.postOnMainThread(new AuthResultTask(this, 0));
            return;
        }
        // A failed authentication releases the device before the failure is posted to the main
        // thread.
        aBDevice.release();
        ThreadUtils.postOnMainThread(new AuthResultTask(this, 1));
    }
}
