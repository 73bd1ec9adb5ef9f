package android.support.v4.media;

/**
 * The app's holder of a piece of work and of what listens to it (unset until someone
 * listens): the work queued by DeviceStateObserver, the bond of a reconnecting transport.
 */
public final class WorkHolder {
    public final Object work;
    public Object listener;

    public WorkHolder(Object work) {
        this.work = work;
    }
}
