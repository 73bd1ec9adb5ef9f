package app.ble.callback;

import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.exception.BleException;

/**
 * Receives notification data (FastBle's BleNotifyCallback): whether subscribing worked, then the
 * data.
 */
abstract public class BleDataCallback extends BleNotifyCallback {
    /**
     * 通知失败。
     */
    abstract public void onNotifyFailure(BleException exception);

    /**
     * 通知接收到数据。
     *
     * @param data 表示接收到的数据的字节数组。
     */
    abstract public void onCharacteristicChanged(byte[] data);

    /**
     * 通知成功。
     */
    abstract public void onNotifySuccess();
}
