package support;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Start-up permission request, made from the application before any screen exists.
 */
public final class SupportDefaults {

    private SupportDefaults() {
    }

    /**
     * A permission already granted is left alone; otherwise the system prompt is shown through
     * the utility library's own transparent screen.
     */
    public static void requestPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Utils.init((Application) context.getApplicationContext());
        PermissionUtils.permission(permission).request();
    }
}
