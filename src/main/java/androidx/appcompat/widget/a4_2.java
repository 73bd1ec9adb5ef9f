package androidx.appcompat.widget;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import u4.ConnectionState;

/**
 * The app's reconnection state (BaseReconnectionManager.state): b = reconnection wanted,
 * c = reconnection blocked, d = reconnecting after an upgrade reboot, e = Bluetooth on,
 * f = a device to reconnect to, g = user disconnection, h = the link state.
 */
public final class a4_2 {
    public final Object b = new AtomicBoolean(false);
    public final Object c = new AtomicBoolean(false);
    public final Object d = new AtomicBoolean(false);
    public final Object e = new AtomicBoolean(false);
    public final Object f = new AtomicBoolean(false);
    public final Object g = new AtomicBoolean(false);
    public final Object h = new AtomicReference<>(ConnectionState.DISCONNECTED);
}
