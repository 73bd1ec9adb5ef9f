package chat;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;

import app.bluetooth.device.PendingCallback;

import com.galvozo.devicemanager.MessageDispatcher;

import e8.BluetoothChatService;

/**
 * The app's classic-Bluetooth (SPP) client: one shared instance holding the chat service, the
 * device it talks to and the callbacks its handler reports to (MessageDispatcher id 6).
 */
public final class BluetoothChatHolder implements LifecycleObserver {
    public static BluetoothChatHolder instance;

    public final String tag = "BluetoothChatHolder";
    public final Handler handler = new Handler(Looper.getMainLooper(), new MessageDispatcher(6, this));

    public Application context;
    public BluetoothAdapter adapter;
    public BluetoothChatService chatService;
    public BluetoothDevice sppDevice;
    public String sppAddress;
    /** The device of the attempt in progress, reported on failure. */
    public BluetoothDevice targetDevice;
    public ConnectCallback connectCallback;
    public DataCallback dataCallback;
    /** Receives the bytes the device sends. */
    public DataReceiver dataReceiver;

    public final void init(Application application) {
        this.context = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            this.adapter = manager.getAdapter();
        }
    }

    /**
     * Told when the SPP link of the chat service connects or fails.
     */
    public static final class ConnectCallback {
        public final PendingCallback listener;

        public ConnectCallback(PendingCallback listener) {
            this.listener = listener;
        }

        public final void onConnectFailed(BluetoothDevice device) {
            listener.onFailure();
        }
    }

    /**
     * Hands received bytes on to its owner's receiver.
     */
    public static final class DataCallback {
        public final BluetoothChatHolder owner;

        public DataCallback(BluetoothChatHolder owner) {
            this.owner = owner;
        }
    }

    public interface DataReceiver {
        void onReceive(byte[] data);
    }
}
