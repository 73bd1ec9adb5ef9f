package storage;

/**
 * Told a result code once a deferred job has finished (CallbackRunnable kind 4).
 */
public interface FileWriter {
    void notifyCode(int code);
}
