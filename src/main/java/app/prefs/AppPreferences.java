package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppHelper;

/**
 * Holds the app's shared preferences ("melody_prefs") and one editor of them; the EQ screens keep
 * the preset chosen per device address here.
 */
public final class AppPreferences {
    private static AppPreferences instance;

    /** A SharedPreferences. */
    public final Object preferences;
    /** A SharedPreferences.Editor of preferences. */
    public final Object editor;

    private AppPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("melody_prefs", Context.MODE_PRIVATE);
        this.preferences = prefs;
        this.editor = prefs.edit();
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(AppHelper.appContext);
        }
        return instance;
    }
}
