package androidx.recyclerview.widget;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's one-shot timer of the reconnection: c = armed, b = id of the scheduled task.
 */
public final class h_2 {
    public final int kind;
    public long b;
    public final Object c = new AtomicBoolean(false);

    public h_2(int kind) {
        this.kind = kind;
    }
}
