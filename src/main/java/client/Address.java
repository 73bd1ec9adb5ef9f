package client;

/**
 * Where a call connects: the server's host name and port.
 */
public final class Address {
    public final String host;
    public final int port;

    public Address(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
