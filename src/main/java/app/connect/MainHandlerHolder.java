package app.connect;

import android.os.Looper;

import app.core.ActionHandler;

public final class MainHandlerHolder {

    public static final MainHandlerHolder mainHandler;

    public final ActionHandler handler;

    static {
        ActionHandler handler = new ActionHandler(19, null);
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new MainHandlerHolder(handler, mainLooper);
    }

    public MainHandlerHolder(ActionHandler handler, Looper looper) {
        this.handler = handler;
    }
}
