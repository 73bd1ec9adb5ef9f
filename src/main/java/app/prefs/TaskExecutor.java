package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppHelper;

/**
 * Holds the app's shared preferences ("melody_prefs") and one editor of them; the EQ screens keep
 * the preset chosen per device address here.
 */
public final class TaskExecutor {
    private static TaskExecutor instance;

    /** A SharedPreferences. */
    public final Object preferences;
    /** A SharedPreferences.Editor of preferences. */
    public final Object editor;

    private TaskExecutor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("melody_prefs", Context.MODE_PRIVATE);
        this.preferences = prefs;
        this.editor = prefs.edit();
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor(AppHelper.appContext);
        }
        return instance;
    }
}
