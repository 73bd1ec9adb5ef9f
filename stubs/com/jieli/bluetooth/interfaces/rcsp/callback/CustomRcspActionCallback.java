// Stand-in for the JieLi RCSP SDK (not served): reports a command's answer to an OnRcspActionCallback: status 0 gives onSuccess with the
// parser's value, any other status or a transport error gives onError.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;

public class CustomRcspActionCallback<T> implements RcspCommandCallback {
    public static final int ERR_RESPONSE_BAD_STATUS = 12298;

    private final OnRcspActionCallback<T> callback;
    private final CommonResponseParser<T> parser;

    public CustomRcspActionCallback(OnRcspActionCallback<T> callback, CommonResponseParser<T> parser) {
        this.callback = callback;
        this.parser = parser;
    }

    @Override
    public void onCommandResponse(BluetoothDevice device, CommandBase command) {
        if (callback == null) return;
        if (command.getStatus() != 0) {
            callback.onError(device, new BaseError(ERR_RESPONSE_BAD_STATUS, "Device reply status: " + command.getStatus()));
            return;
        }
        T result = parser == null ? null : parser.obtainResult(device, command);
        callback.onSuccess(device, result);
    }

    @Override
    public void onErrCode(BluetoothDevice device, BaseError error) {
        if (callback != null) callback.onError(device, error);
    }
}
