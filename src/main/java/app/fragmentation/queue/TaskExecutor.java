/*
 * Runs fragment tasks one at a time and in order: enqueue posts to the main thread, which adds the
 * task and starts draining only when the list was empty.
 */
package app.fragmentation.queue;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import app.fragmentation.back.BaseTask;

/**
 * Runs the fragment tasks one at a time, in order, on the main thread.
 */
public final class TaskExecutor {
    public final LinkedList<BaseTask> queue = new LinkedList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void enqueue(BaseTask task) {
        handler.post(() -> {
            queue.add(task);
            // A size of 1 means no drain is running; both adds and drains run on the main thread,
            // so they never interleave.
            if (queue.size() == 1) {
                executeNext();
            }
        });
    }

    private void executeNext() {
        while (!queue.isEmpty()) {
            BaseTask task = queue.peek();
            task.run();
            queue.poll();
        }
    }
}
