/*
 * Runs one RFCOMM serial connection at a time on two worker threads. connect starts a
 * ConnectThread that blocks on the socket; on success, connected hands that socket to a
 * ConnectedThread, which reads until the stream fails. Every state change goes through
 * updateState, which also posts it to the handler. write passes bytes on only while the state is
 * connected, and connect or stop cancels both threads by closing their sockets.
 */
package e8;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Classic Bluetooth serial link (SPP) to the earbuds. It reports to its handler (see
 * MessageDispatcher): what 1 = state in arg1 (0 none, 1 listen, 2 connecting, 3 connected,
 * 4 connect failed), 2 = bytes read (bundle "BTdata"), 3 = bytes written (obj), 4 = device name
 * (bundle "device_name").
 */
public final class BluetoothChatService {
    /**
     * The Serial Port Profile service UUID; the RFCOMM socket is created against this service
     * record.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public final Handler handler;
    /**
     * Written under this object's lock, but ConnectedThread.run reads it without the lock as its
     * loop condition.
     */
    public int state;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;

    public BluetoothChatService(Handler handler) {
        this.handler = handler;
        this.state = 0;
    }

    /**
     * Synchronized so the field write shares a lock with connect, connected and stop; the new
     * state goes out as message 1 in arg1.
     */
    public synchronized void updateState(int newState) {
        this.state = newState;
        if (handler != null) {
            handler.obtainMessage(1, newState, -1).sendToTarget();
        }
    }

    public synchronized void connect(BluetoothDevice device) {
        Log.d("BluetoothChatService", "connect to: " + device);
        // Any pending attempt and any live link are closed first, so the new attempt replaces
        // both; the thread is started before state 2 is reported.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        connectThread = new ConnectThread(device);
        connectThread.start();
        updateState(2);
    }

    /**
     * Called from ConnectThread.run on that worker thread; it replaces any reading thread, then
     * posts the device name as message 4 and finally state 3.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        connectThread = null;
        if (connectedThread != null) {
            connectedThread.cancel();
        }
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        if (handler != null) {
            Message msg = handler.obtainMessage(4);
            Bundle bundle = new Bundle();
            bundle.putString("device_name", device.getName());
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        updateState(3);
    }

    public synchronized void stop() {
        Log.d("BluetoothChatService", "stop");
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        updateState(0);
    }

    /**
     * The thread reference is taken under the lock but the write happens outside it, so a slow
     * write does not hold up connect or stop; bytes sent while not connected are dropped with no
     * report.
     */
    public void write(byte[] out) {
        ConnectedThread thread;
        synchronized (this) {
            if (state != 3) {
                return;
            }
            thread = connectedThread;
        }
        thread.write(out);
    }

    public final class ConnectThread extends Thread {
        public final BluetoothSocket socket;
        public final BluetoothDevice device;

        public ConnectThread(BluetoothDevice device) {
            this.device = device;
            BluetoothSocket tmp = null;
            try {
                // On failure the socket stays null; run then catches the NullPointerException from
                // connect and reports state 4.
                tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                Log.e("BluetoothChatService", "create() failed", e);
            }
            this.socket = tmp;
        }

        @Override
        public void run() {
            try {
                socket.connect();
            } catch (IOException | NullPointerException e) {
                // Closing here releases the half-open socket before the failure is reported.
                cancel();
                updateState(4);
                return;
            }
            // Once the field is cleared, a concurrent connect or stop no longer cancels this
            // attempt's socket, which connected takes over next.
            synchronized (BluetoothChatService.this) {
                connectThread = null;
            }
            connected(socket, device);
        }

        public void cancel() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Log.e("BluetoothChatService", "close() of connect socket failed", e);
            }
        }
    }

    public final class ConnectedThread extends Thread {
        public final BluetoothSocket socket;
        public InputStream in;
        public OutputStream out;

        public ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                Log.e("BluetoothChatService", "temp sockets not created", e);
            }
        }

        @Override
        public void run() {
            // Each read copies only the bytes received, so the buffer can be reused; a 6-byte
            // reply arrives in the bundle as a 6-byte array.
            byte[] buffer = new byte[1024];
            while (state == 3) {
                try {
                    int bytes = in.read(buffer);
                    // read returns -1 at end of stream; turning that into an IOException gives it
                    // the same state-0 report as a broken socket.
                    if (bytes < 0) {
                        throw new IOException("end of stream");
                    }
                    if (handler != null) {
                        Message msg = handler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("BTdata", Arrays.copyOf(buffer, bytes));
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    // A socket closed by cancel also makes read throw and ends here, so stop can
                    // lead to state 0 being reported twice.
                    updateState(0);
                    break;
                }
            }
        }

        public void write(byte[] data) {
            try {
                out.write(data);
                if (handler != null) {
                    // Message 3 carries the same array that was just written, as its obj.
                    handler.obtainMessage(3, -1, -1, data).sendToTarget();
                }
            } catch (IOException e) {
                Log.e("BluetoothChatService", "Exception during write", e);
            }
        }

        public void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("BluetoothChatService", "close() of connected socket failed", e);
            }
        }
    }
}
