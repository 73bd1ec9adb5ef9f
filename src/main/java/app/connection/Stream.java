package app.connection;

/**
 * One stream of a multiplexed connection; connection is the connection it is carried on.
 */
public final class Stream {
    public final RealConnection connection;

    public Stream(RealConnection connection) {
        this.connection = connection;
    }
}
