/*
 * Contract for one device connection: listing devices, connecting by address, reading state,
 * registering a callback with a set, disconnecting and checking the link.
 */
package app.connect;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface ConnectionCallbacks {

    Set getDevices();

    void connect(String deviceAddress);

    int getState();

    void registerCallback(IAccountAccessor callback, Set set);

    void disconnect();

    boolean isConnected();

}
