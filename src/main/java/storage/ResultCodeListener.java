package storage;

/**
 * Told a result code once a deferred job has finished (CallbackRunnable kind 4).
 */
public interface ResultCodeListener {
    void notifyCode(int code);
}
