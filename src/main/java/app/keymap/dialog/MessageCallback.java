package app.keymap.dialog;

/**
 * Answer of a MessageDialog: onConfirm when OK is tapped, onCancel when cancel is tapped. The
 * dialog is already dismissed when either is called.
 */
public interface MessageCallback {
    void onConfirm();

    void onCancel();
}
