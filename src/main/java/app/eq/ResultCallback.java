package app.eq;

/**
 * Receives the result of a device query (key settings).
 */
public interface ResultCallback {
    void onResult(Object result);
}
