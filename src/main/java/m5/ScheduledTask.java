package m5;

import java.util.concurrent.atomic.AtomicBoolean;

import core.TaskScheduler;

/**
 * A delayed task of the upgrade client's task manager; cancelling only clears `active`.
 */
public final class ScheduledTask implements Runnable {
    public final TaskScheduler manager;
    public final Runnable task;
    public final long id;
    public final AtomicBoolean active = new AtomicBoolean(true);

    public ScheduledTask(TaskScheduler manager, Runnable task, long id) {
        this.manager = manager;
        this.task = task;
        this.id = id;
    }

    @Override
    public void run() {
        manager.tasks.remove(id);
        if (active.get()) {
            task.run();
        }
    }
}
