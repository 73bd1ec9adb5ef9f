package exchange;

import app.connection.RealConnection;

/**
 * Encodes requests and decodes responses for one exchange. carrier is what the exchange runs on
 * (a codec.Canceler); connection() is the connection it uses.
 */
public abstract class Codec {
    public final Object carrier;

    public Codec(Object carrier) {
        this.carrier = carrier;
    }

    public abstract RealConnection connection();
}
