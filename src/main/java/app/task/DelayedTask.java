package app.task;

/**
 * A task to run once its time comes; nanoTime is that time on the System.nanoTime() clock.
 */
public abstract class DelayedTask implements Runnable {
    public final long nanoTime;

    public DelayedTask(long nanoTime) {
        this.nanoTime = nanoTime;
    }
}
