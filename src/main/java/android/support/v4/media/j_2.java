package android.support.v4.media;

/**
 * The app's holder of a piece of work (a) and of what listens to it (b, unset until someone
 * listens): the work queued by DeviceStateObserver, the bond of a reconnecting transport.
 */
public final class j_2 {
    public final Object a;
    public Object b;

    public j_2(Object work) {
        this.a = work;
    }
}
