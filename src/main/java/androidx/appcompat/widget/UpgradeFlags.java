package androidx.appcompat.widget;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's flags of an upgrade session: upgrading, aborting, debug logs on.
 */
public final class UpgradeFlags {
    public final Object upgrading = new AtomicBoolean(false);
    public final Object aborting = new AtomicBoolean(false);
    public final Object debugLogs = new AtomicBoolean(true);
}
