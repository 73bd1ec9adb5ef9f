package connection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one ManagedConnection per API key.
 */
public class ConnectionManager {
    public final Map connections = new ConcurrentHashMap();
}
