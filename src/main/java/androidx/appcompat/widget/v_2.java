package androidx.appcompat.widget;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's flags of an upgrade session: b = upgrading, c = aborting, f = debug logs on.
 */
public final class v_2 {
    public final Object b = new AtomicBoolean(false);
    public final Object c = new AtomicBoolean(false);
    public final Object f = new AtomicBoolean(true);
}
