package app.eq;

/**
 * Receives one value reported by the earbuds (connection, battery, modes) and hands it on; the
 * dispatcher that implements it picks the LiveData by its kind.
 */
public interface StatusListener {
    void dispatch(Object value);
}
