package support;

import java.util.concurrent.Executor;

/**
 * Runs the client's background tasks on its executor.
 */
public final class TaskRunner {
    public final Executor executor;

    public TaskRunner(Executor executor) {
        this.executor = executor;
    }
}
