package client;

/**
 * The calling client's shared parts: its connection pool (whose delegate is the pool that keeps
 * the connections) and its dispatcher (whose taskRunner runs background work).
 */
public final class Client {
    public final Pool connectionPool;
    public final Dispatcher dispatcher;

    public Client(Pool connectionPool, Dispatcher dispatcher) {
        this.connectionPool = connectionPool;
        this.dispatcher = dispatcher;
    }

    /** Public face of the connection pool; delegate is the pool itself. */
    public static final class Pool {
        public final Object delegate;

        public Pool(Object delegate) {
            this.delegate = delegate;
        }
    }

    /** Holds the runner that background tasks are posted to. */
    public static final class Dispatcher {
        public final Object taskRunner;

        public Dispatcher(Object taskRunner) {
            this.taskRunner = taskRunner;
        }
    }
}
