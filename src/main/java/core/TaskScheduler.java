package core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback.CallbackDispatcher;

/**
 * Task manager of the upgrade client: delayed tasks run on `executor` (a scheduled pool), are kept in
 * `tasks` under an id from `idSource` (a CallbackDispatcher holding an AtomicLong) so they can be
 * cancelled; `enabled` = the client's link is up. The manager schedules for itself (`scheduler`).
 */
public final class TaskScheduler {
    public final TaskScheduler scheduler;
    public final CallbackDispatcher idSource = new CallbackDispatcher(0);
    public final ConcurrentHashMap<Long, m5.ScheduledTask> tasks = new ConcurrentHashMap<Long, m5.ScheduledTask>();
    public final ScheduledExecutorService executor;
    public final AtomicBoolean enabled = new AtomicBoolean(false);

    public TaskScheduler(int poolSize) {
        this.executor = Executors.newScheduledThreadPool(poolSize);
        this.scheduler = this;
    }
}
