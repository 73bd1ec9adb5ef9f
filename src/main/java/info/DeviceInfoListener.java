package info;

/**
 * Listener added to the upgrade state machine; getType tells which kind of listener it is.
 */
public interface DeviceInfoListener {
    int getType();
}
