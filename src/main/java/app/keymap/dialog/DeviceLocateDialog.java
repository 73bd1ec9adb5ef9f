package app.keymap.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selviro.melody.R;

/**
 * The find screen's "remote find" dialog: shows where the earbuds were last seen (latitude and
 * longitude set before show()).
 */
public final class DeviceLocateDialog extends DialogFragment {
    public double latitude;
    public double longitude;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.feat_locate_title)
                .setMessage(getString(R.string.feat_locate_message, latitude, longitude))
                .setPositiveButton(R.string.feat_ok, (dialog, which) -> dismiss())
                .create();
    }
}
