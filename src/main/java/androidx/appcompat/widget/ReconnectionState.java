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
    public final AtomicBoolean reconnectionWanted = new AtomicBoolean(false);
    public final AtomicBoolean reconnectionBlocked = new AtomicBoolean(false);
    public final AtomicBoolean afterUpgradeReboot = new AtomicBoolean(false);
    public final AtomicBoolean bluetoothOn = new AtomicBoolean(false);
    public final AtomicBoolean hasDevice = new AtomicBoolean(false);
    public final AtomicBoolean userDisconnected = new AtomicBoolean(false);
    public final AtomicReference<ConnectionState> linkState = new AtomicReference<>(ConnectionState.DISCONNECTED);
}
