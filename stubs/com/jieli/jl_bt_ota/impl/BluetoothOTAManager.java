// Stand-in for the JieLi OTA SDK (jl_bt_ota, not served): sends a firmware file to the connected
// device in blocks over the app's own link (the subclass's sendDataToDevice) and reports
// progress through IUpgradeCallback. Frames (phone -> device): [0x5A][op][len hi][len lo][payload];
// replies [0x5A][op|0x80][len hi][len lo][status][payload]. op 1 version query, 2 start (image size
// u32), 3 block (offset u32 + data), 4 end (CRC32 u32). After a good end the device reboots: the
// link drops, the manager reconnects (when configured to) and the update is done once the device
// is back. A drop at any other time, a bad status or 5 s without a reply fails the update.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.tool.DeviceReConnectManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public abstract class BluetoothOTAManager {
    public static final int ERR_NO_DEVICE = 0x4001;
    public static final int ERR_BUSY = 0x4002;
    public static final int ERR_FILE = 0x4003;
    public static final int ERR_DEVICE_STATUS = 0x4004;
    public static final int ERR_TIMEOUT = 0x4005;
    public static final int ERR_DISCONNECTED = 0x4006;
    public static final long REPLY_TIMEOUT_MS = 5000;

    public final String TAG = getClass().getSimpleName();
    protected final Context context;
    protected BluetoothOTAConfigure configure = BluetoothOTAConfigure.createDefault();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> fail(ERR_TIMEOUT, "The device did not answer.");

    private int blockSize = 20;
    private IUpgradeCallback callback;
    private BluetoothDevice target;
    private byte[] image;
    private int sent;
    /** 0 idle, 1 version, 2 start, 3 blocks, 4 end, 5 waiting for the device after its reboot. */
    private int step;

    public BluetoothOTAManager(Context context) {
        this.context = context;
    }

    public abstract void connectBluetoothDevice(BluetoothDevice device);

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract void errorEventCallback(BaseError error);

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract BluetoothDevice getConnectedDevice();

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public void configure(BluetoothOTAConfigure configure) {
        this.configure = configure;
        if (configure.getMtu() > 0) blockSize = configure.getMtu();
    }

    /** Link state of the device: 1 connected, 0 disconnected, 2 failed. */
    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        if (step == 0 || device == null || target == null || !target.getAddress().equalsIgnoreCase(device.getAddress())) return;
        if (step == 5) {
            if (status == 1) {
                DeviceReConnectManager.getInstance(this).setReconnectAddress(null);
                IUpgradeCallback cb = finish();
                if (cb != null) cb.onStopOTA();
            } else if (status == 0 && configure.isUseReconnect()) {
                if (callback != null) callback.onNeedReconnect(device.getAddress(), false);
                connectBluetoothDevice(device);
            }
            return;
        }
        if (status != 1) fail(ERR_DISCONNECTED, "The device disconnected during the update.");
    }

    /** MTU of a BLE link; the data block is the MTU less the 3-byte ATT header. */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && mtu > 3) blockSize = mtu - 3;
    }

    public void startOTA(IUpgradeCallback callback) {
        BluetoothDevice device = getConnectedDevice();
        if (step != 0) {
            if (callback != null) callback.onError(new BaseError(ERR_BUSY, "An update is running."));
            return;
        }
        if (device == null) {
            if (callback != null) callback.onError(new BaseError(ERR_NO_DEVICE, "No device connected."));
            return;
        }
        String path = configure.getFirmwareFilePath();
        try {
            File file = new File(path == null ? "" : path);
            byte[] data = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                int off = 0;
                while (off < data.length) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0) break;
                    off += n;
                }
            }
            image = data;
        } catch (IOException e) {
            if (callback != null) callback.onError(new BaseError(ERR_FILE, "Cannot read the firmware file: " + e.getMessage()));
            return;
        }
        this.callback = callback;
        this.target = device;
        this.sent = 0;
        if (callback != null) callback.onStartOTA();
        step = 1;
        send(1, new byte[0]);
    }

    /** Data from the device (its replies to the OTA frames). */
    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
        if (step == 0 || data == null || data.length < 5 || data[0] != 0x5A) return;
        int op = data[1] & 0x7F;
        if ((data[1] & 0x80) == 0 || op != Math.min(step, 4)) return;
        handler.removeCallbacks(timeout);
        int status = data[4];
        if (status != 0) {
            fail(ERR_DEVICE_STATUS, "The device refused step " + op + " (status " + status + ").");
            return;
        }
        switch (op) {
            case 1:
                step = 2;
                send(2, intBytes(image.length));
                break;
            case 2:
                step = 3;
                sendBlock();
                break;
            case 3:
                sent = Math.min(image.length, sent + blockPayload());
                if (callback != null) callback.onProgress(0, sent * 100f / image.length);
                if (sent < image.length) {
                    sendBlock();
                } else {
                    step = 4;
                    CRC32 crc = new CRC32();
                    crc.update(image);
                    send(4, intBytes((int) crc.getValue()));
                }
                break;
            case 4:
                // The device takes the new firmware and restarts; wait for it to come back.
                step = 5;
                DeviceReConnectManager.getInstance(this).setReconnectAddress(target.getAddress());
                break;
            default:
                break;
        }
    }

    public void release() {
        handler.removeCallbacks(timeout);
        step = 0;
        callback = null;
        target = null;
        image = null;
    }

    private int blockPayload() {
        return Math.max(1, blockSize - 8);
    }

    private void sendBlock() {
        int len = Math.min(blockPayload(), image.length - sent);
        byte[] payload = new byte[4 + len];
        System.arraycopy(intBytes(sent), 0, payload, 0, 4);
        System.arraycopy(image, sent, payload, 4, len);
        send(3, payload);
    }

    private void send(int op, byte[] payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = 0x5A;
        frame[1] = (byte) op;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        if (!sendDataToDevice(target, frame)) {
            fail(ERR_DISCONNECTED, "Cannot send to the device.");
            return;
        }
        handler.postDelayed(timeout, REPLY_TIMEOUT_MS);
    }

    private IUpgradeCallback finish() {
        IUpgradeCallback cb = callback;
        release();
        return cb;
    }

    private void fail(int code, String message) {
        if (step == 0) return;
        BaseError error = new BaseError(code, message);
        IUpgradeCallback cb = finish();
        errorEventCallback(error);
        if (cb != null) cb.onError(error);
    }

    private static byte[] intBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
