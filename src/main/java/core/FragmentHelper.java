package core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback.CallbackDispatcher;

/**
 * Task manager of the upgrade client: delayed tasks run on `state` (a scheduled pool), are kept in
 * `delegate` under an id from `idSource` (a CallbackDispatcher holding an AtomicLong) so they can be
 * cancelled; `enabled` = the client's link is up. The manager schedules for itself (`scheduler`).
 */
public final class FragmentHelper {
    public final Object scheduler;
    public final Object idSource = new CallbackDispatcher(0);
    public final Object delegate = new ConcurrentHashMap<Long, m5.ScheduledTask>();
    public final Object state;
    public final Object enabled = new AtomicBoolean(false);

    public FragmentHelper(int poolSize) {
        this.state = Executors.newScheduledThreadPool(poolSize);
        this.scheduler = this;
    }
}
