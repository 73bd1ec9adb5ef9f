package com.galvozo.devicemanager.models;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.galvozo.devicemanager.ABBlockDb;
import com.galvozo.devicemanager.BlockRecordTask;
import com.galvozo.devicemanager.DeviceManagerApi;
import com.galvozo.devicemanager.DeviceMessageTask;
import com.galvozo.devicemanager.MessageDispatcher;
import com.galvozo.devicemanager.db.BaseDevice;
import com.galvozo.devicemanager.db.BlockRecord;
import com.galvozo.utils.ThreadUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * One pair of earbuds of the device-manager line, reached over BLE: writes go to {@link #WRITE},
 * frames come back as notifications on {@link #NOTIFY}. Link events, received and written data go
 * through a Handler to MessageDispatcher id 5, which calls the connection-state callback and the
 * data delegate on the main thread.
 * <p>
 * Auth: after the packet-size exchange the app sends a link-control frame (header bit 7 set, outside
 * the frame sequence) [0x80][0x01][1][0][16][random x16]; the device answers
 * [0x80][0x01][2][0][17][status][first 16 bytes of SHA-256(random)]. The random is kept per address
 * in base_device. A failed auth blocks the address for {@link #AUTH_BLOCK_MS} (block_record).
 */
public class ABDevice {
    public static final String SERVICE = "0000ae00-0000-1000-8000-00805f9b34fb";
    public static final String WRITE = "0000ae01-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY = "0000ae02-0000-1000-8000-00805f9b34fb";
    public static final byte CONTROL_FLAG = (byte) 0x80;
    public static final byte CMD_AUTH = 0x01;
    public static final int RANDOM_SIZE = 16;
    public static final long AUTH_BLOCK_MS = 60_000L;

    public static final int AUTH_NONE = 0;
    public static final int AUTH_PENDING = 1;
    public static final int AUTH_PASSED = 2;
    public static final int AUTH_FAILED = 3;

    public interface ConnectionStateCallback {
        void onConnected(BluetoothDevice device);

        void onDisconnected();

        void onReceiveAuthResult(ABDevice device, boolean success);
    }

    public interface DataDelegate {
        void onReceiveData(byte[] data);

        void onWriteData(byte[] data);
    }

    public final BluetoothDevice device;
    public final BleDevice bleDevice;
    public final Handler handler = new Handler(Looper.getMainLooper(), new MessageDispatcher(5, this));
    public ConnectionStateCallback connectionStateCallback;
    public DataDelegate dataDelegate;
    public int authState = AUTH_NONE;
    public byte[] random;
    public boolean linked;

    public ABDevice(BluetoothDevice device) {
        this.device = device;
        this.bleDevice = new BleDevice(device);
    }

    public String getAddress() {
        return device.getAddress();
    }

    public void setConnectionStateCallback(ConnectionStateCallback callback) {
        this.connectionStateCallback = callback;
    }

    public void setDataDelegate(DataDelegate delegate) {
        this.dataDelegate = delegate;
    }

    /**
     * False once auth failed. App frames may flow before and during the exchange (the packet-size
     * answer comes first, and requests queued on "connected" go out meanwhile); data arriving after
     * a failed auth is reported as a failed auth again.
     */
    public boolean isAuthenticated() {
        return authState != AUTH_FAILED;
    }

    public boolean createBond() {
        return device.createBond();
    }

    /** Opens the GATT link and subscribes to the notify characteristic; then reports connected. */
    public void connect() {
        authState = AUTH_NONE;
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.i("ABDevice", "connecting " + getAddress());
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.w("ABDevice", "connect failed: " + exception);
                postState(0);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                enableNotify();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                linked = false;
                postState(0);
            }
        });
    }

    public void enableNotify() {
        BleManager.getInstance().notify(bleDevice, SERVICE, NOTIFY, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                linked = true;
                postState(2);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                Log.w("ABDevice", "notify failed: " + exception);
                BleManager.getInstance().disconnect(bleDevice);
                postState(0);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                onDataReceived(data);
            }
        });
    }

    public void postState(int state) {
        Message msg = handler.obtainMessage(1);
        msg.arg1 = state;
        handler.sendMessage(msg);
    }

    /** A notification from the device: control frames are auth, everything else goes on as data. */
    public void onDataReceived(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        if ((data[0] & CONTROL_FLAG) != 0) {
            onControlFrame(data);
            return;
        }
        handler.sendMessage(handler.obtainMessage(2, data));
    }

    /**
     * Writes one frame to the device, whole: frames are already cut to the packet size the device
     * reported. A written frame is reported as what 3.
     */
    public void writeData(final byte[] frame) {
        if (!linked) {
            Log.w("ABDevice", "not linked, frame dropped");
            return;
        }
        BleManager.getInstance().write(bleDevice, SERVICE, WRITE, frame, false, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                handler.sendMessage(handler.obtainMessage(3, frame));
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.w("ABDevice", "write failed: " + exception);
            }
        });
    }

    /**
     * Starts the auth exchange. The random stored for this address is reused; a new device gets a
     * new one, stored before it is sent. An address blocked by a recent failure fails at once.
     */
    public void startAuth() {
        authState = AUTH_PENDING;
        final String address = getAddress();
        ThreadUtils.backgroundExecutor.execute(() -> {
            try {
                ABBlockDb db = DeviceManagerApi.getBlockDb();
                BlockRecord block = db.blockRecordDao().getBlockRecord(address);
                if (block != null && System.currentTimeMillis() < block.getBlockTime()) {
                    ThreadUtils.postOnMainThread(() -> finishAuth(false));
                    return;
                }
                BaseDevice known = db.baseDeviceDao().getBaseDevice(address);
                byte[] secret = known == null ? null : known.getRandom();
                if (secret == null || secret.length != RANDOM_SIZE) {
                    secret = new byte[RANDOM_SIZE];
                    new SecureRandom().nextBytes(secret);
                    db.baseDeviceDao().insertBaseDevice(new BaseDevice(address, device.getName(), secret));
                }
                final byte[] chosen = secret;
                ThreadUtils.postOnMainThread(() -> sendAuth(chosen));
            } catch (RuntimeException e) {
                // Without its stored random the device cannot be authenticated.
                Log.e("ABDevice", "auth setup failed", e);
                ThreadUtils.postOnMainThread(() -> finishAuth(false));
            }
        });
    }

    public void sendAuth(byte[] secret) {
        if (authState != AUTH_PENDING) {
            return;
        }
        random = secret;
        byte[] frame = new byte[5 + RANDOM_SIZE];
        frame[0] = CONTROL_FLAG;
        frame[1] = CMD_AUTH;
        frame[2] = 1;
        frame[3] = 0;
        frame[4] = RANDOM_SIZE;
        System.arraycopy(secret, 0, frame, 5, RANDOM_SIZE);
        writeData(frame);
    }

    public void onControlFrame(byte[] frame) {
        if (frame.length < 5 || frame[1] != CMD_AUTH || frame[2] != 2 || authState != AUTH_PENDING) {
            return;
        }
        boolean success = false;
        if (frame.length >= 5 + 1 + RANDOM_SIZE && frame[5] == 0 && random != null) {
            success = Arrays.equals(Arrays.copyOfRange(frame, 6, 6 + RANDOM_SIZE), authDigest(random));
        }
        finishAuth(success);
    }

    public void finishAuth(boolean success) {
        authState = success ? AUTH_PASSED : AUTH_FAILED;
        final ABBlockDb db = DeviceManagerApi.getBlockDb();
        final String address = getAddress();
        if (success) {
            ThreadUtils.backgroundExecutor.execute(new DeviceMessageTask(db, 0, address));
        } else {
            final long until = System.currentTimeMillis() + AUTH_BLOCK_MS;
            ThreadUtils.backgroundExecutor.execute(() -> {
                boolean blockedBefore = db.blockRecordDao().getBlockRecord(address) != null;
                new BlockRecordTask(db, address, until, blockedBefore ? 0 : 1).run();
            });
        }
        ConnectionStateCallback callback = connectionStateCallback;
        if (callback != null) {
            callback.onReceiveAuthResult(this, success);
        }
    }

    /** First 16 bytes of SHA-256 over the random: what the device must send back. */
    public static byte[] authDigest(byte[] random) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(random), RANDOM_SIZE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the link; no callback follows, as callers detach theirs first. */
    public void release() {
        linked = false;
        authState = AUTH_NONE;
        handler.removeCallbacksAndMessages(null);
        // Posted, so frames already handed to the link (a factory reset sent just before the
        // disconnect) go out first.
        ThreadUtils.postOnMainThread(() -> BleManager.getInstance().disconnect(bleDevice));
    }
}
