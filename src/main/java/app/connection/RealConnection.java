package app.connection;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * One live connection in the pool. allocations holds weak references to the StreamAllocations
 * using it; idleAtNanos is when the last of them let go.
 */
public final class RealConnection {
    public final Socket rawSocket;
    public final Socket socket;
    public final List<Reference<StreamAllocation>> allocations = new ArrayList<>();
    public long idleAtNanos = Long.MAX_VALUE;
    public boolean noNewStreams;
    public int successCount;

    /**
     * @param rawSocket the TCP socket
     * @param socket    the socket calls use: rawSocket itself, or a TLS socket over it
     */
    public RealConnection(Socket rawSocket, Socket socket) {
        this.rawSocket = rawSocket;
        this.socket = socket;
    }
}
