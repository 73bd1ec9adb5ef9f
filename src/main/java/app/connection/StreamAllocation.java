/*
 * Tracks one call's hold on a pooled connection and on the codec carrying its current exchange.
 * Every field change happens under the connectionPool monitor, which this allocation shares with
 * the pool. Socket closing and cancellation run after that lock is released. Finishing a stream
 * passes from streamFinished to release to removeConnection, which detaches this allocation and
 * may evict the connection; noMoreStreams and cancel are the other ways out.
 */
package app.connection;

import client.Address;
import client.Client;
import client.Route;
import codec.Canceler;
import exchange.Codec;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.Reference;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import support.TaskRunner;
import util.Util;

public final class StreamAllocation {
    public final ConnectionPool connectionPool;
    public final Client client;
    public final Address address;
    public RealConnection connection;
    public Route route;
    public Stream stream;
    public Codec codec;

    public final TaskRunner taskRunner;

    public boolean requestDone;
    public boolean responseDone;
    public boolean canceled;
    public boolean callerExited;
    public boolean noNewStreams;  // 禁止建立新連線
    public Object callStackTrace;
    public final CallTimeout timeout = new CallTimeout(0, this);

    public StreamAllocation(Client client, Address address) {
        this.client = client;
        this.connectionPool = (ConnectionPool) client.connectionPool.delegate;
        this.address = address;
        this.taskRunner = (TaskRunner) client.dispatcher.taskRunner;

        this.timeout.timeout(0, TimeUnit.MILLISECONDS);

    }

    public void cancel() {
        Codec codecToCancel;
        RealConnection connectionToCancel;

        // Only a snapshot is taken under the lock, so the cancel call or socket close below can
        // block without holding the pool monitor.
        synchronized (connectionPool) {
            canceled = true;
            codecToCancel = this.codec;
            if (this.stream != null && this.stream.connection != null) {
                connectionToCancel = this.stream.connection;
            } else {
                connectionToCancel = this.connection;
            }
        }

        if (codecToCancel != null) {
            ((Canceler) codecToCancel.carrier).cancel();
        } else if (connectionToCancel != null) {
            Util.closeQuietly(connectionToCancel.socket);
        }
    }

    public void clearCodec() {
        synchronized (connectionPool) {
            if (this.noNewStreams) {
                throw new IllegalStateException();
            }
            this.codec = null;
        }
    }

    public IOException streamFinished(Codec codec, boolean isRequestFinished, boolean isResponseFinished, IOException ioe) {
        boolean isNoNewStreams = false;
        boolean calledNoMoreExchanges = false;

        synchronized (connectionPool) {
            // A report from a codec that is no longer current is ignored, and its exception is
            // passed back as is.
            if (codec != this.codec) {
                return ioe;
            }
            if (isRequestFinished) {
                // calledNoMoreExchanges is set only when a flag flips from false, so a repeated
                // report for the same side neither counts a second success nor releases twice.
                // Example: the request finishes first and nothing is released; the later response
                // report completes both and triggers release.
                if (!requestDone) {
                    calledNoMoreExchanges = true;
                }
                requestDone = true;
            }
            if (isResponseFinished) {
                if (!responseDone) {
                    calledNoMoreExchanges = true;
                }
                responseDone = true;
            }
            if (requestDone && responseDone && calledNoMoreExchanges) {
                codec.connection().successCount++;
                isNoNewStreams = true;
                this.codec = null;
            }
        }

        return isNoNewStreams ? release(ioe, false) : ioe;
    }

    public IOException release(IOException e, boolean streamFinished) {
        Socket releasedSocket = null;
        boolean isNoNewStreams = false;
        RealConnection released;

        synchronized (connectionPool) {
            if (streamFinished && this.codec != null) {
                throw new IllegalStateException("cannot release connection while it is in use");
            }

            released = this.connection;
            // The connection is detached only once no codec is active and either the stream ended
            // or new streams are barred.
            if (released != null && this.codec == null && (streamFinished || this.noNewStreams)) {
                releasedSocket = removeConnection();
            }

            if (this.noNewStreams && this.codec == null) {
                isNoNewStreams = true;
            }
        }

        // Closed outside the lock; releasedSocket stays null when nothing was evicted.
        Util.closeQuietly(releasedSocket);

        if (isNoNewStreams) {
            // The caller's exception is replaced by an InterruptedIOException carrying it as the
            // cause, but only when the call timed out and the caller has not exited.
            if (!callerExited && timeout.timedOut()) {
                InterruptedIOException interruptedTimeout = new InterruptedIOException("timeout");
                if (e != null) {
                    interruptedTimeout.initCause(e);
                }
                e = interruptedTimeout;
            }
        }

        return e;
    }

    public IOException noMoreStreams(IOException e) {
        synchronized (connectionPool) {
            noNewStreams = true;
        }
        return release(e, false);
    }

    // Detaches this allocation from its connection; returns the socket to close once the connection is idle and evicted.
    public Socket removeConnection() {
        // Reads this.connection without a null check and changes the pool's list, so the caller
        // must hold the connectionPool lock and have a connection.
        int n = this.connection.allocations.size();
        int index = -1;
        for (int i = 0; i < n; i++) {
            Reference<?> ref = this.connection.allocations.get(i);
            // Entries are references matched by identity to this allocation; if none matches,
            // IllegalStateException is thrown.
            if (ref.get() == this) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            throw new IllegalStateException();
        }

        RealConnection released = this.connection;
        released.allocations.remove(index);
        this.connection = null;

        if (released.allocations.isEmpty()) {
            released.idleAtNanos = System.nanoTime();
            // The idle connection is evicted, and its raw socket returned for closing, when it
            // bars new streams or cleanupRunning is zero. Otherwise it stays pooled and notifyAll
            // wakes threads waiting on the pool, which requires the monitor to be held.
            if (released.noNewStreams || connectionPool.cleanupRunning == 0) {
                connectionPool.connections.remove(released);
                return released.rawSocket;
            }

            connectionPool.notifyAll();
        }

        return null;
    }
}
