package app.keymap.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.selviro.melody.R;

/**
 * "Connecting" progress shown while a device row connects; the list page dismisses it when the
 * device is connected or the attempt times out.
 */
public class ConnectingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.uib_connecting)
                .setView(new ProgressBar(requireActivity()))
                .create();
    }
}
