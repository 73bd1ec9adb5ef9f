package androidx.appcompat.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v4.media.WorkHolder;

import app.bluetooth.device.BluetoothConnectionManager;
import app.bluetooth.device.ConnectionStateCallback;
import app.bluetooth.device.DeviceActionTask;
import app.bluetooth.device.DeviceDataCallback;
import app.eq.EqManager;
import app.keymap.mapping.DeviceRecord;
import app.model.DeviceEqConfig;

import com.galvozo.devicemanager.models.ABDevice;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.tool.DeviceStatusManager;

/**
 * The app's own Runnable, merged by kind: 12 is the pooled product query of the device page (the
 * device info the RCSP SDK holds for the device in use, handed to the queued work's responder), 14
 * hands a saved EQ curve to the EqManager (main thread), 15 is BluetoothConnectionManager's connect
 * step for a record.
 */
public final class l0_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public l0_2(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12:
                WorkHolder task = (WorkHolder) this.target;
                BluetoothDevice usingDevice = RCSPController.getInstance().getUsingDevice();
                ((OnRcspActionCallback) task.work).onSuccess(usingDevice, usingDevice == null ? null : DeviceStatusManager.getInstance().getDeviceInfo(usingDevice));
                return;
            case 14:
                ((EqManager) this.target).setConfig((DeviceEqConfig) this.arg);
                return;
            default:
                connect((BluetoothConnectionManager) this.target, (DeviceRecord) this.arg);
        }
    }

    /**
     * Builds the device for the record's BLE address (kept in {@code name}), wires the link
     * callbacks to the manager, then connects a bonded device or bonds first; the bond receiver
     * calls connectDevice again once bonding completes.
     */
    public static void connect(BluetoothConnectionManager manager, DeviceRecord record) {
        // A newer connect may have replaced the record while this step waited.
        if (manager.currentDevice != record) {
            return;
        }
        String bleAddress = record.name != null && BluetoothAdapter.checkBluetoothAddress(record.name) ? record.name : record.address;
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleAddress);
        if (record.device != null) {
            record.device.setConnectionStateCallback(null);
            record.device.setDataDelegate(null);
            record.device.release();
        }
        ABDevice device = new ABDevice(bluetoothDevice);
        record.device = device;
        device.setConnectionStateCallback(new ConnectionStateCallback(manager, record, record.address));
        device.setDataDelegate(new DeviceDataCallback(manager));
        boolean bonded = bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED;
        manager.handler.post(new DeviceActionTask(device, bonded ? 0 : 1));
    }
}
