package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selviro.melody.R;

/**
 * The sheet the scan screen shows while it connects the tapped earbuds (a spinner and
 * "connecting"); the screen dismisses it when the attempt ends.
 */
public final class ScanConnectingDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setText(R.string.device_connecting);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        setCancelable(false);
        return new AlertDialog.Builder(requireContext()).setView(layout).create();
    }
}
