package androidx.recyclerview.widget;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's one-shot timer of the reconnection: the armed flag and the id of the scheduled task.
 */
public final class ReconnectTimer {
    public final int kind;
    public long taskId;
    public final AtomicBoolean armed = new AtomicBoolean(false);

    public ReconnectTimer(int kind) {
        this.kind = kind;
    }
}
