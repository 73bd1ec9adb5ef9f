package app.connection;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

/**
 * The pool of open connections that StreamAllocation hands out and gives back. Callers change it
 * only while holding its monitor, and notify waiters when a connection is released.
 */
public final class ConnectionPool {
    public final ArrayDeque<RealConnection> connections = new ArrayDeque<>();
    /** Non-zero while a cleanup pass runs; a released idle connection then stays for it. */
    public int cleanupRunning;
    /** The unit its keep-alive time is counted in. */
    public final TimeUnit keepAliveUnit;

    public ConnectionPool(TimeUnit keepAliveUnit) {
        this.keepAliveUnit = keepAliveUnit;
    }
}
