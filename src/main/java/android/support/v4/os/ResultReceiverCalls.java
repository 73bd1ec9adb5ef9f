package android.support.v4.os;

import android.os.Bundle;

/**
 * The app's own bridge, placed in ResultReceiver's package: delivers a result straight to the
 * receiver's protected onReceiveResult, as the receiver's own posted runnable does.
 */
public final class ResultReceiverCalls {
    private ResultReceiverCalls() {
    }

    public static void onReceiveResult(ResultReceiver receiver, int resultCode, Bundle resultData) {
        receiver.onReceiveResult(resultCode, resultData);
    }
}
