/*
 * Advances a QueryState by calling its nextState() and then interrupts the state's worker thread
 * if one is set; both values of mode run the same steps, and the transition happens even when no
 * thread exists.
 */
package ota.upgrade;

public final class ThreadStopTask implements Runnable {

    public final int mode;

    public final QueryState queryState;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                queryState.nextState();

                Thread thread = queryState.thread;
                if (thread != null) {
                    thread.interrupt();
                }
                return;
            }
            default: {
                queryState.nextState();

                Thread thread = queryState.thread;
                if (thread != null) {
                    thread.interrupt();
                }
                return;
            }
        }
    }

    public ThreadStopTask(QueryState queryState, int mode) {
        this.mode = mode;
        this.queryState = queryState;
    }
}
