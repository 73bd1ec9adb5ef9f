package client;

import java.net.InetSocketAddress;

/**
 * One concrete way to reach an address: the socket address a connection actually dials.
 */
public final class Route {
    public final Address address;
    public final InetSocketAddress socketAddress;

    public Route(Address address, InetSocketAddress socketAddress) {
        this.address = address;
        this.socketAddress = socketAddress;
    }
}
