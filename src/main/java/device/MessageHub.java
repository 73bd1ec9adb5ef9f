package device;

import android.os.Handler;

/**
 * Where ReSendCheckThread reports (what = 3) an unanswered command that must not be resent.
 */
public final class MessageHub {
    public static Handler handler;

    private MessageHub() {
    }
}
