/*
 * Same two-part observer as Eq2Observer, for the Eq3 screen: type 0 closes the screen on
 * disconnect, and any other type applies the latest settings. Here the preset list is matched by
 * ancConfig instead of the EQ preset. Slider enabling is left untouched, so the bands keep
 * whatever enabled state the activity gave them.
 */
package app.listener;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.selviro.melody.ui.Eq3Activity;

import app.databinding.EqBinding;
import app.keymap.mapping.DeviceSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.util.AppHelper;

import app.eqconfig.DeviceAncConfig;

public final class Eq3Observer implements Observer {

    public final int type;
    public final Eq3Activity activity;

    public Eq3Observer(Eq3Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 0:
                // Unboxing throws NullPointerException on a null value.
                Boolean isConnected = (Boolean) value;
                Eq3Activity that = activity;
                if (!isConnected) {
                    that.finish();
                }
                break;
            case 1:
            default:
                DeviceSettings data = (DeviceSettings) value;
                Eq3Activity that1 = activity;
                Log.i(that1.tag, "updateEqUI: " + data.uiConfig);
                DeviceAncConfig ancConfig = data.ancConfig;
                AppHelper.logDebug(that1.tag, "可滑动");
                float[] bands = data.eqBands;
                // 是否全为零
                boolean allZero = true;
                for (float band : bands) {
                    if (band != 0) {
                        allZero = false;
                        break;
                    }
                }

                // presetItems must be an ArrayList, or the cast throws ClassCastException.
                Iterator<DeviceSettings> iterator = ((ArrayList<DeviceSettings>) that1.presetItems).iterator();
                while (iterator.hasNext()) {
                    DeviceSettings deviceSettings = iterator.next();

                    // Reference comparison: an entry is flagged only when it holds the same
                    // ancConfig object as the update, and every such entry is flagged.
                    if (deviceSettings.ancConfig == ancConfig) {
                        deviceSettings.enabled = true;
                    } else {
                        deviceSettings.enabled = false;
                    }
                }
                Log.i("99898998", that1.presetItems.toString());
                that1.presetAdapter.notifyDataSetChanged();
                // Ten entries are required. Fewer throw ArrayIndexOutOfBoundsException after some
                // sliders have already moved.
                float[] eqBands = data.eqBands;

                AppHelper.logDebug(that1.tag, "setEqView data =" + Arrays.toString(eqBands));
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
