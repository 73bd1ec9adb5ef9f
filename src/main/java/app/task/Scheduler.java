package app.task;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One background thread shared by all event loops, for delayed tasks and for tasks handed in
 * from other threads.
 */
public final class Scheduler {
    public static final Scheduler shared = new Scheduler();

    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "app.task.Scheduler");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs task when its nanoTime comes; now is the current System.nanoTime(). A time already past
     * runs it at once.
     */
    public void schedule(long now, DelayedTask task) {
        executor.schedule(task, Math.max(task.nanoTime - now, 0), TimeUnit.NANOSECONDS);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
