package app.callback;

/**
 * Marker for device-info listeners; it declares no methods, so an implementation may ignore
 * every event.
 */
public interface DeviceInfoListener {
}
