/*
 * Handles the EQ screen's two buttons, and both first call setCanSend(true) on the view model.
 * Kind 0 reads the current band positions as the custom EQ of the repository's current EQ type,
 * applies that type and clears the save button's selected state. Any other kind stores FileQuery's
 * gains for the selected preset and pushes FileQuery's frequencies and gains straight to the
 * device through the repository.
 */
package app.listener;

import android.view.View;

import app.callback.FileQuery;
import app.databinding.EqBinding;

import com.selviro.melody.ui.EqActivity;

public final class EqClickListener implements View.OnClickListener {
    public final int kind;
    public final EqActivity activity;

    public EqClickListener(EqActivity eqActivity, int kind) {
        this.kind = kind;
        activity = eqActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                var mode = activity.viewModel.repository.getCurrentEqType();
                activity.viewModel.setCanSend(Boolean.valueOf(true));
                activity.viewModel.setCustomEq(mode, EqActivity.getBandValues(activity));
                activity.viewModel.setEq(mode);
                activity.binding.saveButton.setSelected(false);
                break;

            default:
                activity.viewModel.setCanSend(Boolean.valueOf(true));
                // FileQuery.gains and FileQuery.freqs are static fields, so this branch sends
                // whatever values they hold when the button is clicked, and the same gains array
                // is both stored and sent.
                activity.viewModel.setCustomEq(activity.selectedPreset, FileQuery.gains);
                int[] frequencies = FileQuery.freqs;
                float[] gains = FileQuery.gains;
                activity.viewModel.repository.setEqToDevice(frequencies, gains);
        }
    }
}
