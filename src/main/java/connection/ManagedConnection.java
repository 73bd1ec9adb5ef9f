package connection;

import com.google.android.gms.common.ConnectionResult;

/**
 * The manager's connection for one API key; told when connecting or signing in fails.
 */
public interface ManagedConnection {
    void onFailed(ConnectionResult result, Exception exception);
}
