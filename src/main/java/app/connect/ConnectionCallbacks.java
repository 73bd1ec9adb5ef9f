package app.connect;

import app.util.ConnectCallback;

import java.util.Set;

public interface ConnectionCallbacks {

    Set getDevices();

    void connect(String deviceAddress);

    int getState();

    void registerCallback(ConnectCallback callback, Set set);

    void disconnect();

    boolean isConnected();

}
