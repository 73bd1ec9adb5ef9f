package app.task;

import kotlin.coroutines.CoroutineContext;

/**
 * The event loop of the current thread, made on first use.
 */
public final class EventLoopHolder {
    private static final ThreadLocal<EventLoop> loops = new ThreadLocal<>();

    private EventLoopHolder() {
    }

    public static EventLoop get() {
        EventLoop loop = loops.get();
        if (loop == null) {
            loop = new ThreadEventLoop(Thread.currentThread());
            loops.set(loop);
        }
        return loop;
    }

    /**
     * Loop of one thread: tasks dispatched on that thread wait in its queue until the loop runs
     * them; tasks from other threads go to the shared scheduler.
     */
    static final class ThreadEventLoop extends EventLoop {
        private final Thread thread;

        ThreadEventLoop(Thread thread) {
            this.thread = thread;
        }

        @Override
        public Thread getThread() {
            return thread;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            if (Thread.currentThread() == thread) {
                enqueue(block);
            } else {
                Scheduler.shared.execute(block);
            }
        }

        /**
         * Drops the queue and detaches the loop from its thread; the next get() makes a new one.
         */
        @Override
        public void shutdown() {
            setTaskQueue(null);
            if (loops.get() == this) {
                loops.remove();
            }
        }
    }
}
