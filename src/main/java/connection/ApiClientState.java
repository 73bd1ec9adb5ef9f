package connection;

import com.google.android.gms.common.ConnectionResult;

/**
 * Per-key connection state: the manager and key it belongs to, the API client, and once sign-in
 * answered, the account accessor and scopes to register with the client. ready is set once the
 * client's service is bound.
 */
public class ApiClientState {
    public Object manager;
    public Object key;
    public Object client;
    public Object accessor;
    public Object scopes;
    public boolean ready;

    /**
     * Hands a failure to the managed connection of this key, if the manager still has one.
     */
    public void reportFailure(ConnectionResult result) {
        ManagedConnection connection = (ManagedConnection) ((ConnectionManager) manager).connections.get(key);
        if (connection != null) {
            connection.onFailed(result, null);
        }
    }
}
