package app.ble.callback;

import androidx.appcompat.app.c0_2;

/**
 * Receives notification data, with start and stop reported apart from the data.
 */
abstract public class BleDataCallback extends c0_2 {
    /**
     * 通知已启动。
     */
    abstract public void onStarted();

    /**
     * 通知接收到数据。
     *
     * @param data 表示接收到的数据的字节数组。
     */
    abstract public void onDataReceived(byte[] data);

    /**
     * 通知已停止。
     */
    abstract public void onStopped();
}
