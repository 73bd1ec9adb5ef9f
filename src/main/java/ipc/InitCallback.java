package ipc;

/**
 * Told once the work it waits for has been set up (CallbackRunnable kind 5, code 1).
 */
public interface InitCallback {
    void onInitialized();
}
