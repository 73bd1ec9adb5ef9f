package codec;

/**
 * Something an in-flight exchange runs on that can be torn down at once, e.g. its socket.
 */
public interface Canceler {
    void cancel();
}
