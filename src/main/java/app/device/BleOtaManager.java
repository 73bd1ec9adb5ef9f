/*
 * Runs Bluetooth firmware upgrades through the OTA library, while the RCSP controller singleton
 * owns the actual link. Construction registers an OtaDeviceCallback, copies the bundled firmware
 * into app storage and applies the configuration. If a device is already connected, it also
 * replays that device's connection and MTU so the base class starts in step. Connecting,
 * disconnecting and sending data are all forwarded to the RCSP controller. getConnectedDevice
 * reports connectedDevice, which only updateConnectedDevice maintains, and release() must be
 * called to unregister the callback.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.res.AssetManager;

import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.AppHelper;

public final class BleOtaManager extends BluetoothOTAManager {

    public final OtaDeviceCallback callback;
    public BluetoothDevice connectedDevice;
    public final RCSPController rcspController = RCSPController.getInstance();

    public BleOtaManager(Context appContext) {
        super(appContext);

        // The callback holds this manager and, from registration on, feeds RCSP connection, MTU
        // and data events back into it; release() removes the registration.
        callback = new OtaDeviceCallback(this);
        rcspController.getBtOperation().registerBluetoothCallback(callback);

        BluetoothOTAConfigure configure = BluetoothOTAConfigure.createDefault();
        configure.setPriority(1).setMtu(20).setUseReconnect(true).setUseAuthDevice(false);

        File file = new File(AppHelper.appContext.getFilesDir(), "update.ufw");

        // Copy the bundled firmware out of the assets so the OTA manager can read it from a path
        try (OutputStream os = AppHelper.appContext.openFileOutput(file.getName(), Context.MODE_PRIVATE);
             InputStream fis = AppHelper.appContext.getAssets().open("update.ufw", AssetManager.ACCESS_BUFFER)) {
            // Copies in 1024-byte chunks until read returns -1; MODE_PRIVATE replaces any earlier
            // copy each time a manager is built.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException ex) {
            // Any I/O failure aborts construction, so the configure call below is never reached
            // without a written firmware file.
            throw new RuntimeException(ex);
        }

        configure.setFirmwareFilePath(file.getPath());

        configure(configure);

        // The callback only sees events after registration, so a device connected before
        // construction is adopted here. It is reported with status 1, the value
        // OtaDeviceCallback.onConnection handles as a new connection.
        if (rcspController.isDeviceConnected()) {
            BluetoothDevice usingDevice = rcspController.getUsingDevice();
            updateConnectedDevice(usingDevice);
            onBtDeviceConnection(usingDevice, 1);
            if (rcspController.getBtOperation().isConnectedBLEDevice(usingDevice)) {
                onMtuChanged(rcspController.getBtOperation().getDeviceGatt(usingDevice),
                  rcspController.getBtOperation().getBleMtu(usingDevice),
                  BluetoothGatt.GATT_SUCCESS);
            }
        }
    }

    @Override
    public void connectBluetoothDevice(BluetoothDevice device) {
        rcspController.connectDevice(device);
    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice device) {
        rcspController.disconnectDevice(device);
    }

    @Override
    public void errorEventCallback(BaseError error) {
        AppHelper.logError(TAG, error.getMessage());
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return rcspController.getBtOperation().getConnectedBluetoothGatt();
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return rcspController.sendDataToDevice(device, data);
    }

    @Override
    public void release() {
        super.release();
        rcspController.getBtOperation().unregisterBluetoothCallback(callback);
    }

    @Override
    public void startOTA(IUpgradeCallback callback) {
        // Refreshes connectedDevice from the controller's current device so the upgrade targets
        // it; with no device in use it becomes null.
        updateConnectedDevice(rcspController.getUsingDevice());
        super.startOTA(callback);
    }

    /**
     * Stores the device, or null to clear it, and makes the controller switch to it only when it
     * is non-null and matches the controller's current device.
     */
    public void updateConnectedDevice(BluetoothDevice device) {
        this.connectedDevice = device;
        if (connectedDevice != null && BluetoothUtil.deviceEquals(connectedDevice, rcspController.getUsingDevice())) {
            rcspController.switchUsingDevice(connectedDevice);
        }
    }

    /**
     * The three tag getters all return the base class TAG.
     */
    public static String getOtaTag(BleOtaManager manager) {
        return manager.TAG;
    }

    public static String getConnectionTag(BleOtaManager manager) {
        return manager.TAG;
    }

    public static String getReceiveTag(BleOtaManager manager) {
        return manager.TAG;
    }
}
