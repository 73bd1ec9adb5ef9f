// Stand-in for the JieLi RCSP SDK (not served): a CustomRcspActionCallback whose value is just "it worked".
package com.jieli.bluetooth.interfaces.rcsp.callback;

public class BooleanRcspActionCallback extends CustomRcspActionCallback<Boolean> {
    public BooleanRcspActionCallback(OnRcspActionCallback<Boolean> callback) {
        super(callback, (device, command) -> Boolean.TRUE);
    }
}
