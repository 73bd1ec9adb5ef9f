package app.common;

import java.util.HashSet;

/**
 * The BLE read/notify listeners a model has handed out; a model removes its own when cleared.
 */
public final class ListenerRegistry {
    public final int kind;
    public final HashSet<Object> listeners = new HashSet<>();

    public ListenerRegistry(int kind) {
        this.kind = kind;
    }

    /** A null or unknown listener is ignored. */
    public final void removeListener(Object listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
