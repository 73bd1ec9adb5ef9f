// Stand-in for FastBle's com.clj.fastble.BleManager (FastBle is not served): BLE connect,
// notify, write, MTU and disconnect over Android's BluetoothGatt, callbacks on the main thread.
// A device answered by the stand-in earbuds (standin.StandInEarbuds.at(mac)) is linked
// in-process: the GATT object still comes from BluetoothDevice.connectGatt, while the connection,
// notifications and writes go to and from the earbuds; any other device goes through the radio.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.DeviceManagerFrames;
import standin.OtaFrames;
import standin.StandInEarbuds;

public class BleManager {
    public static final int DEFAULT_MTU = 23;
    public static final int MAX_MTU = 512;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private long operateTimeout = 5000;
    private long connectOverTime = 10000;
    private int splitWriteNum = 20;
    private int reConnectCount = 0;
    private long reConnectInterval = 5000;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.context = app;
    }

    /**
     * The value is only stored: unlike FastBle, which fails a notify, write or MTU request that
     * gets no answer in time, nothing in this stub ever times out.
     */
    public BleManager setOperateTimeout(long ms) {
        this.operateTimeout = ms;
        return this;
    }

    /**
     * Only the rule's auto-connect flag is read, by open. This stub has no scanning, which FastBle
     * drives with the same rule.
     */
    public void initScanRule(BleScanRuleConfig config) {
        this.scanRuleConfig = config;
    }

    /** Connect attempts repeated after a failure, and the pause between them. */
    public BleManager setReConnectCount(int count, long intervalMs) {
        this.reConnectCount = Math.max(0, count);
        this.reConnectInterval = Math.max(0, intervalMs);
        return this;
    }

    /** Size of the pieces a split write is cut into. */
    public BleManager setSplitWriteNum(int num) {
        if (num > 0) this.splitWriteNum = num;
        return this;
    }

    /** How long a connect may take before it fails. */
    public BleManager setConnectOverTime(long ms) {
        if (ms > 0) this.connectOverTime = ms;
        return this;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** One open (or opening) link. */
    private final class Connection extends BluetoothGattCallback implements StandInEarbuds.GattPeer {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        StandInEarbuds earbuds;
        boolean connected;
        boolean activeDisconnect;
        int retries;
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        BleWriteCallback pendingWrite;
        BleMtuChangedCallback pendingMtu;
        final Runnable connectTimeout = this::timedOut;

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        void timedOut() {
            if (connected) return;
            remove(this);
            if (gatt != null) gatt.close();
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        }

        void up() {
            mainHandler.removeCallbacks(connectTimeout);
            connected = true;
            callback.onConnectSuccess(bleDevice, gatt, BluetoothGatt.GATT_SUCCESS);
        }

        void down(int status) {
            mainHandler.removeCallbacks(connectTimeout);
            remove(this);
            if (gatt != null) gatt.close();
            if (connected) {
                connected = false;
                callback.onDisConnected(activeDisconnect, bleDevice, gatt, status);
            } else if (retries < reConnectCount) {
                Connection again = new Connection(bleDevice, callback);
                again.retries = retries + 1;
                mainHandler.postDelayed(() -> open(again), reConnectInterval);
            } else {
                callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
            }
        }

        // ---- the stand-in earbuds' end ----

        @Override
        public void onNotify(String service, String characteristic, byte[] value) {
            mainHandler.post(() -> {
                BleNotifyCallback cb = notifyCallbacks.get(characteristic.toLowerCase());
                if (cb != null) cb.onCharacteristicChanged(value);
            });
        }

        @Override
        public void onLinkLost() {
            mainHandler.post(() -> down(BluetoothGatt.GATT_FAILURE));
        }

        // ---- the radio's end ----

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            mainHandler.post(() -> {
                if (earbuds != null) return;
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!g.discoverServices()) down(BluetoothGatt.GATT_FAILURE);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    down(status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            mainHandler.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) up();
                else down(status);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            onNotify(c.getService().getUuid().toString(), c.getUuid().toString(), value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (earbuds != null) return;
            byte[] value = c.getValue();
            mainHandler.post(() -> {
                BleWriteCallback cb = pendingWrite;
                pendingWrite = null;
                if (cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onWriteSuccess(1, 1, value);
                else cb.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            mainHandler.post(() -> {
                BleMtuChangedCallback cb = pendingMtu;
                pendingMtu = null;
                if (cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onMtuChanged(newMtu);
                else cb.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
            });
        }
    }

    private void remove(Connection c) {
        synchronized (connections) {
            if (connections.get(c.bleDevice.getMac()) == c) connections.remove(c.bleDevice.getMac());
        }
    }

    private Connection find(BleDevice bleDevice) {
        if (bleDevice == null) return null;
        synchronized (connections) {
            Connection c = connections.get(bleDevice.getMac());
            return c != null && c.connected ? c : null;
        }
    }

    private Context context() {
        if (context == null) context = android.app.ActivityThread.currentApplication();
        return context;
    }

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        if (callback == null) throw new IllegalArgumentException("BleGattCallback can not be Null!");
        callback.onStartConnect();
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (bleDevice == null || bleDevice.getDevice() == null || adapter == null || !adapter.isEnabled()) {
            mainHandler.post(() -> callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!")));
            return null;
        }
        return open(new Connection(bleDevice, callback));
    }

    private BluetoothGatt open(Connection c) {
        BleDevice bleDevice = c.bleDevice;
        synchronized (connections) {
            connections.put(bleDevice.getMac(), c);
        }
        c.gatt = bleDevice.getDevice().connectGatt(context(), scanRuleConfig.isAutoConnect(), c, BluetoothDevice.TRANSPORT_LE);
        StandInEarbuds earbuds = StandInEarbuds.at(bleDevice.getMac());
        if (earbuds != null && earbuds.acceptGatt(c)) {
            c.earbuds = earbuds;
            mainHandler.post(c::up);
        } else {
            mainHandler.postDelayed(c.connectTimeout, connectOverTime);
        }
        return c.gatt;
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        notify(bleDevice, serviceUuid, notifyUuid, false, callback);
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, boolean useCharacteristicDescriptor,
                       BleNotifyCallback callback) {
        if (callback == null) throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        Connection c = find(bleDevice);
        if (c == null) {
            mainHandler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
            return;
        }
        c.notifyCallbacks.put(notifyUuid.toLowerCase(), callback);
        if (c.earbuds != null) {
            mainHandler.post(() -> {
                callback.onNotifySuccess();
                c.earbuds.gattNotifyEnabled(serviceUuid, notifyUuid);
            });
            return;
        }
        BluetoothGattService service = c.gatt.getService(UUID.fromString(serviceUuid));
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(UUID.fromString(notifyUuid));
        if (ch == null || !c.gatt.setCharacteristicNotification(ch, true)) {
            c.notifyCallbacks.remove(notifyUuid.toLowerCase());
            mainHandler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!")));
            return;
        }
        BluetoothGattDescriptor descriptor = useCharacteristicDescriptor ? ch.getDescriptor(ch.getUuid()) : ch.getDescriptor(CCCD);
        // A missing descriptor is skipped, and success is reported as soon as the descriptor write
        // is requested. FastBle instead fails a notify whose descriptor is missing, and reports
        // success only when the descriptor write completes.
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            c.gatt.writeDescriptor(descriptor);
        }
        mainHandler.post(callback::onNotifySuccess);
    }

    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        write(bleDevice, serviceUuid, writeUuid, data, true, callback);
    }

    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, boolean split,
                      BleWriteCallback callback) {
        if (callback == null) throw new IllegalArgumentException("BleWriteCallback can not be Null!");
        Connection c = find(bleDevice);
        if (data == null || c == null) {
            mainHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER,
                    data == null ? "the data to be written is empty" : "This device not connect!")));
            return;
        }
        if (c.earbuds != null) {
            // The earbuds' GATT link has three write characteristics: a write to any other fails.
            String at = (serviceUuid + "/" + writeUuid).toLowerCase();
            if (!at.equals(StandInEarbuds.SERVICE + "/" + StandInEarbuds.WRITE_CHARACTERISTIC)
                    && !at.equals(DeviceManagerFrames.SERVICE + "/" + DeviceManagerFrames.WRITE)
                    && !at.equals(OtaFrames.SERVICE + "/" + OtaFrames.WRITE)) {
                mainHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!")));
                return;
            }
            // A split write goes out in pieces of splitWriteNum bytes, each reported on its own.
            int piece = split ? splitWriteNum : Math.max(1, data.length);
            int total = Math.max(1, (data.length + piece - 1) / piece);
            mainHandler.post(() -> {
                for (int i = 0; i < total; i++) {
                    byte[] part = java.util.Arrays.copyOfRange(data, i * piece, Math.min(data.length, (i + 1) * piece));
                    c.earbuds.gattWrite(serviceUuid, writeUuid, part);
                    callback.onWriteSuccess(i + 1, total, part);
                }
            });
            return;
        }
        // Over the radio the split flag is ignored: the whole array goes out in one
        // writeCharacteristic and is reported as piece 1 of 1. FastBle cuts data longer than
        // splitWriteNum into pieces and writes them one after another.
        BluetoothGattService service = c.gatt.getService(UUID.fromString(serviceUuid));
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(UUID.fromString(writeUuid));
        if (ch == null) {
            mainHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!")));
            return;
        }
        // Only one write callback is held per connection, so a second write sent before the first
        // is answered takes over that answer. FastBle keeps one callback per characteristic.
        c.pendingWrite = callback;
        ch.setValue(data);
        if (!c.gatt.writeCharacteristic(ch)) {
            c.pendingWrite = null;
            mainHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail")));
        }
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        if (callback == null) throw new IllegalArgumentException("BleMtuChangedCallback can not be Null!");
        if (mtu > MAX_MTU || mtu < DEFAULT_MTU) {
            mainHandler.post(() -> callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER,
                    mtu > MAX_MTU ? "requiredMtu should lower than 512 !" : "requiredMtu should higher than 23 !")));
            return;
        }
        Connection c = find(bleDevice);
        if (c == null) {
            mainHandler.post(() -> callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
            return;
        }
        if (c.earbuds != null) {
            mainHandler.post(() -> callback.onMtuChanged(mtu));
            return;
        }
        c.pendingMtu = callback;
        if (!c.gatt.requestMtu(mtu)) {
            c.pendingMtu = null;
            mainHandler.post(() -> callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail")));
        }
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        synchronized (connections) {
            for (Connection c : connections.values()) if (c.connected) list.add(c.bleDevice);
        }
        return list;
    }

    public void disconnect(BleDevice bleDevice) {
        Connection c = find(bleDevice);
        if (c == null) return;
        c.activeDisconnect = true;
        if (c.earbuds != null) {
            c.earbuds.releaseGatt(c);
            mainHandler.post(() -> c.down(BluetoothGatt.GATT_SUCCESS));
        } else {
            c.gatt.disconnect();
        }
    }
}
