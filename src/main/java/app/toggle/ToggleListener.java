package app.toggle;

import android.widget.CompoundButton;

import com.selviro.melody.ui.DeviceFindActivity;

import app.model.FindState;

/**
 * Kind 1: the find screen's ring switch while the earbuds are connected; on rings them, off stops
 * the sound.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final DeviceFindActivity activity;

    public ToggleListener(int kind, DeviceFindActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.viewModel.setRingState(isChecked ? FindState.RINGING : FindState.NORMAL);
    }
}
