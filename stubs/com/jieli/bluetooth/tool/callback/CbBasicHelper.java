// Stand-in for the JieLi RCSP SDK (not served): a list of listeners that events are handed to
// on the main thread (at once when already there).
package com.jieli.bluetooth.tool.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CbBasicHelper<T> {
    private final List<T> callbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean addCallback(T callback) {
        if (callback == null) return false;
        synchronized (callbacks) {
            return !callbacks.contains(callback) && callbacks.add(callback);
        }
    }

    public boolean removeCallback(T callback) {
        if (callback == null) return false;
        synchronized (callbacks) {
            return callbacks.remove(callback);
        }
    }

    public void postCbEvent(ICallbackHandler<T> handler) {
        if (handler == null) return;
        Runnable run = () -> {
            List<T> copy;
            synchronized (callbacks) {
                copy = new ArrayList<>(callbacks);
            }
            for (T callback : copy) {
                handler.onCallback(callback);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) run.run();
        else mainHandler.post(run);
    }

    public void release() {
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    public interface ICallbackHandler<T> {
        void onCallback(T callback);
    }
}
