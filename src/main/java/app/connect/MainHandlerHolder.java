/*
 * Holds one process-wide instance, built when the class loads, that carries an ActionHandler. Of
 * the constructor's arguments, only the handler is kept.
 */
package app.connect;

import android.os.Looper;

import app.core.ActionHandler;

public final class MainHandlerHolder {

    public static final MainHandlerHolder mainHandler;

    public final ActionHandler handler;

    static {
        mainHandler = new MainHandlerHolder(new ActionHandler(19, null), Looper.getMainLooper());
    }

    public MainHandlerHolder(ActionHandler handler, Looper looper) {
        this.handler = handler;
    }
}
