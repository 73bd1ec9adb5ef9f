package app.callback;

import java.util.ArrayList;

/**
 * Answers of a runtime-permission request: the user's choice on the prompt that leads to the
 * system settings, and the final result.
 */
public interface PermissionCallback {
    /**
     * The user chose whether to open the settings screen for the listed permissions.
     */
    void onSelected(ArrayList permissions, boolean confirmed);

    void onPermissionResult(boolean granted);
}
