/*
 * Observer for the equaliser screen: type 0 closes the screen when the connection drops, and any
 * other type mirrors the latest device settings into the UI. A settings update records the active
 * preset and unlocks the band sliders and custom button only for the two custom presets. It then
 * marks matching list entries enabled, refreshes the preset list and moves all ten sliders to the
 * stored gains.
 */
package app.listener;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.selviro.melody.ui.Eq2Activity;

import app.databinding.EqBinding;
import app.keymap.mapping.DeviceSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.util.AppHelper;

import app.model.DeviceEqConfig;

public final class Eq2Observer implements Observer{

    public final int type;
    public final Eq2Activity activity;

    public Eq2Observer(Eq2Activity activity, int type){
        this.type = type;
        this.activity = activity;
    }


    @Override
    public void onChanged(Object value) {
        switch (type){
            case 0:
                Boolean isConnected = (Boolean) value;
                Eq2Activity that = activity;
                // Unboxing throws NullPointerException on a null value.
                if (!isConnected.booleanValue()) {
                    that.finish();
                }
                break;
            case 1:
            default:
                DeviceSettings data = (DeviceSettings) value;
                Eq2Activity that1 = activity;
                Log.i(that1.tag, "updateEqUI: " + data.eqConfig);
                DeviceEqConfig deviceEqConfig = data.eqConfig;
                that1.selectedPreset = deviceEqConfig;
                // The controls are locked first and unlocked only for a custom preset, so leaving
                // a custom preset always locks them again.
                that1.binding.customButton.setEnabled(false);
                that1.setBandsEnabled(false);
                if (deviceEqConfig == DeviceEqConfig.CUSTOM1 || deviceEqConfig == DeviceEqConfig.CUSTOM2) {
                    AppHelper.logDebug(that1.tag,"可滑动");
                    that1.setBandsEnabled(true);
                    that1.binding.customButton.setEnabled(true);
                    float[] bands = data.eqBands;
                    // 是否全为零
                    boolean allZero = true;
                    for (float band : bands) {
                        if (band != 0) {
                            allZero = false;
                            break;
                        }
                    }

                }
                // presetItems must be an ArrayList or this cast fails. Every entry whose preset
                // equals the active one is flagged, so duplicates would all show as selected.
                Iterator<DeviceSettings> iterator = ((ArrayList<DeviceSettings>) that1.presetItems).iterator();
                while (iterator.hasNext()) {
                    DeviceSettings deviceSettings = iterator.next();

                    if (deviceSettings.eqConfig == deviceEqConfig) {
                        deviceSettings.enabled = true;
                    } else {
                        deviceSettings.enabled = false;
                    }
                }
                Log.i("99898998", that1.presetItems.toString());
                that1.presetAdapter.notifyDataSetChanged();
                // eqBands needs at least ten entries, or ArrayIndexOutOfBoundsException is thrown
                // partway through and leaves the earlier sliders already moved.
                float[] eqBands = data.eqBands;

                AppHelper.logDebug(that1.tag,"setEqView data =" + Arrays.toString(eqBands));
                // These setProgress calls are not from the user, so EqSeekBarListener type 0
                // reacts by unselecting and disabling the save button.
                that1.binding.bands.band1.setProgress(that1.valueToProgress(eqBands[0]));
                that1.binding.bands.band2.setProgress(that1.valueToProgress(eqBands[1]));
                that1.binding.bands.band3.setProgress(that1.valueToProgress(eqBands[2]));
                that1.binding.bands.band4.setProgress(that1.valueToProgress(eqBands[3]));
                that1.binding.bands.band5.setProgress(that1.valueToProgress(eqBands[4]));
                that1.binding.bands.band6.setProgress(that1.valueToProgress(eqBands[5]));
                that1.binding.bands.band7.setProgress(that1.valueToProgress(eqBands[6]));
                that1.binding.bands.band8.setProgress(that1.valueToProgress(eqBands[7]));
                that1.binding.bands.band9.setProgress(that1.valueToProgress(eqBands[8]));
                that1.binding.bands.band10.setProgress(that1.valueToProgress(eqBands[9]));

        }
    }
}
