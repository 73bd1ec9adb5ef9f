package app.connection;

import java.util.concurrent.TimeUnit;

/**
 * Call timeout of a StreamAllocation (kind 0; owner is the allocation). A timeout of 0 means none;
 * otherwise timedOut() is true once that long has passed since the timeout was set.
 */
public final class CallTimeout {
    public final int kind;
    public final Object owner;
    public long timeoutNanos;
    public long startNanos = System.nanoTime();

    public CallTimeout(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public CallTimeout timeout(long timeout, TimeUnit unit) {
        this.timeoutNanos = unit.toNanos(timeout);
        this.startNanos = System.nanoTime();
        return this;
    }

    public boolean timedOut() {
        return timeoutNanos > 0 && System.nanoTime() - startNanos >= timeoutNanos;
    }
}
