/*
 * Builds a platform AlertDialog from the title and message fields, which must be set before the
 * dialog is created; the negative button only closes it.
 */
package app.keymap.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Yes/no question; confirm runs confirmListener.
 */
public class ConfirmDialog extends DialogFragment {
    public String title = "";
    public String message = "";
    public Runnable confirmListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no listener set, OK only dismisses the dialog.
                    if (confirmListener != null) {
                        confirmListener.run();
                    }
                })
                .create();
    }
}
