package executor;

import java.util.LinkedList;
import java.util.Queue;

import app.fragmentation.back.BaseTask;

/**
 * Runs queued fragment tasks one after another, in arrival order.
 */
public class TaskExecutor {
    public final Queue<BaseTask> queue = new LinkedList<>();

    /**
     * Runs the head task, then removes it and goes on with the next; a task queued while one runs
     * is reached by this chain.
     */
    public void executeNext() {
        BaseTask task = queue.peek();
        if (task == null) {
            return;
        }
        task.run();
        queue.poll();
        executeNext();
    }
}
