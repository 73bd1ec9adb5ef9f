/*
 * Observes two LiveData values for the EQ screen, with the meaning of each value chosen by kind.
 * For kind 0, a false Boolean closes the activity. For any other kind, a DeviceSettings becomes
 * the selected preset. The bands and custom button are enabled only for CUSTOM1 or CUSTOM2, the
 * preset list's selection is refreshed, and ten band sliders are moved to the settings' gains.
 */
package app.listener;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.databinding.EqBinding;
import app.keymap.mapping.DeviceSettings;
import app.model.EqPreset;
import app.util.AppHelper;

import com.selviro.melody.ui.EqActivity;

import java.util.Arrays;

public final class EqViewObserver implements Observer {
    public final int kind;
    public final EqActivity activity;

    public EqViewObserver(EqActivity eqActivity, int kind) {
        this.kind = kind;
        activity = eqActivity;
    }

    @Override
    public final void onChanged(Object value) {
        // Counter for the gain scan in the custom-preset branch; it starts at zero on each call.
        var i = 0;
        switch (kind) {
            case 0:
                var bool = (Boolean) value;
                // The value is unboxed, so a null Boolean throws NullPointerException instead of
                // being treated as false.
                if (!bool) {
                    activity.finish();
                }
                break;

            default:
                var deviceSettings = (DeviceSettings) value;
                Log.i(activity.tag, "updateEqUI: " + deviceSettings.uiConfig);
                activity.selectedPreset = deviceSettings.uiConfig;
                // The controls are disabled first and re-enabled only for the two custom presets,
                // so every other preset leaves the sliders and custom button locked.
                activity.binding.customButton.setEnabled(false);
                activity.setBandsEnabled(false);
                if (activity.selectedPreset == EqPreset.CUSTOM1 || activity.selectedPreset == EqPreset.CUSTOM2) {
                    AppHelper.log(activity.tag, "可滑动");
                    activity.setBandsEnabled(true);
                    activity.binding.customButton.setEnabled(true);
                    float[] gains = deviceSettings.eqBands;
                    int length = gains.length;
                    while (i < length) {
                        if (!(gains[i] == 0.0f)) {
                            break;
                        }
                        i++;
                    }
                }

                // Mark only the item of the current preset as selected.
                for (var item : activity.presetItems) {
                    // Exactly one kind of item is marked enabled: those whose uiConfig is the same
                    // reference as the selected preset.
                    if (item.uiConfig == activity.selectedPreset) {
                        item.enabled = true;
                    } else {
                        item.enabled = false;
                    }
                }
                Log.i("99898998", activity.presetItems.toString());
                // The adapter is told after the loop, so the list redraws once with the new
                // selection.
                activity.presetAdapter.notifyDataSetChanged();
                // eqBands must hold at least ten values. With fewer, the first missing index
                // throws ArrayIndexOutOfBoundsException after the earlier sliders have already
                // moved.
                float[] data = deviceSettings.eqBands;
                AppHelper.log(activity.tag, "setEqView data =" + Arrays.toString(data));
                activity.binding.bands.band1.setProgress(activity.valueToProgress(data[0]));
                activity.binding.bands.band2.setProgress(activity.valueToProgress(data[1]));
                activity.binding.bands.band3.setProgress(activity.valueToProgress(data[2]));
                activity.binding.bands.band4.setProgress(activity.valueToProgress(data[3]));
                activity.binding.bands.band5.setProgress(activity.valueToProgress(data[4]));
                activity.binding.bands.band6.setProgress(activity.valueToProgress(data[5]));
                activity.binding.bands.band7.setProgress(activity.valueToProgress(data[6]));
                activity.binding.bands.band8.setProgress(activity.valueToProgress(data[7]));
                activity.binding.bands.band9.setProgress(activity.valueToProgress(data[8]));
                activity.binding.bands.band10.setProgress(activity.valueToProgress(data[9]));
        }
    }
}
