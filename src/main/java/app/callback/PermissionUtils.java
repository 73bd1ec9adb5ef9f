package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;

/**
 * Helpers for the "permission denied for good" path: find the screen behind a context and the
 * settings screen where the user grants the permissions by hand.
 */
public final class PermissionUtils {

    /** Unwraps the context until an Activity; null when there is none. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The app-details settings screen of this app, where the listed permissions are granted (the
     * screen is the same for every permission).
     */
    public static Intent getSettingsIntent(Context context, ArrayList permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
