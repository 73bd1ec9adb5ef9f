package app.ble.callback;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

/**
 * Reports a write's result (FastBle's BleWriteCallback): the bytes written on success or a
 * BleException on failure.
 */
abstract public class BleOperationCallback extends BleWriteCallback {
    /**
     * 操作成功。
     *
     * @param justWrite 表示操作的结果数据的字节数组。
     */
    abstract public void onWriteSuccess(int current, int total, byte[] justWrite);

    /**
     * 操作失败。
     *
     * @param exception 表示操作失败的 {@link BleException} 对象。
     */
    abstract public void onWriteFailure(BleException exception);
}
