package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor that runs each task on the main thread (kind 19 is the main-thread executor that
 * MainHandlerHolder keeps); target is the object the kind works for, unused by kind 19.
 */
public final class ActionHandler implements Executor {
    public final int kind;
    public final Object target;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
