/*
 * Runs work on the main thread through one Handler bound to the main Looper, and on worker threads
 * through one cached pool that every caller shares.
 */
package com.galvozo.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Main-thread posting and one shared background executor for the device-manager module. */
public final class ThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so submitted tasks
     * do not wait behind each other.
     */
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The returned Future gives the callable's result, or its exception, through get().
     */
    public static <T> Future<T> postOnBackgroundThread(Callable<T> callable) {
        return backgroundExecutor.submit(callable);
    }
}
