package androidx.appcompat.widget;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import u4.ConnectionState;

/**
 * The app's reconnection state (BaseReconnectionManager.state): whether reconnection is wanted or
 * blocked, whether it follows an upgrade reboot, Bluetooth on, a device to reconnect to, a user
 * disconnection, and the link state.
 */
public final class ReconnectionState {
    public final Object reconnectionWanted = new AtomicBoolean(false);
    public final Object reconnectionBlocked = new AtomicBoolean(false);
    public final Object afterUpgradeReboot = new AtomicBoolean(false);
    public final Object bluetoothOn = new AtomicBoolean(false);
    public final Object hasDevice = new AtomicBoolean(false);
    public final Object userDisconnected = new AtomicBoolean(false);
    public final Object linkState = new AtomicReference<>(ConnectionState.DISCONNECTED);
}
