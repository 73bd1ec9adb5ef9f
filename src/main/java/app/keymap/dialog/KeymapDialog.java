package app.keymap.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Lists the key functions the earbuds offer (items) and hands the chosen index to listener.
 */
public class KeymapDialog extends DialogFragment {
    public String title = "";
    public CharSequence[] items = new CharSequence[0];
    public DialogInterface.OnClickListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setItems(items, listener)
                .create();
    }
}
