package androidx.appcompat.widget;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's flags of an upgrade session: upgrading, aborting, debug logs on.
 */
public final class UpgradeFlags {
    public final AtomicBoolean upgrading = new AtomicBoolean(false);
    public final AtomicBoolean aborting = new AtomicBoolean(false);
    public final AtomicBoolean debugLogs = new AtomicBoolean(true);
}
