package app.ble.callback;

import androidx.appcompat.app.c0_2;

import app.ble.error.BleError;

/**
 * Reports an operation's result bytes on success or a BleError on failure.
 */
abstract public class BleOperationCallback extends c0_2 {
    /**
     * 操作成功。
     *
     * @param data 表示操作的结果数据的字节数组。
     */
    abstract public void onSuccess(byte[] data);

    /**
     * 操作失败。
     *
     * @param exception 表示操作失败的 {@link BleError} 对象。
     */
    abstract public void onFailure(BleError exception);
}
