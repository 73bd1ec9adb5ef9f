/*
 * Button handler for the equaliser screen. Type 0 resets the device to the default preset, sending
 * the current slider values, then re-enables sending and unselects the save button. Any other type
 * reapplies the selected preset with the fallback parameters.
 */
package app.listener;

import android.view.View;

import app.eq.EqManager;

import app.databinding.EqBinding;
import app.device2.EqViewModel;

import com.selviro.melody.ui.Eq2Activity;

import app.callback.FileQuery;

import app.model.DeviceEqConfig;

public final class Eq2ClickListener implements View.OnClickListener {

    public final int type;
    public final Eq2Activity activity;

    public Eq2ClickListener(Eq2Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                Eq2Activity that = (Eq2Activity) activity;
                EqViewModel viewModel = that.eqViewModel;
                DeviceEqConfig defaultConfig = EqManager.getDefaultConfig();
                float[] bandValues = Eq2Activity.getBandValues(that);
                EqViewModel eqViewModel = that.eqViewModel;

                viewModel.applyEq(defaultConfig, bandValues);
                 // Here canSend is raised only after applyEq returns, while the other branch
                 // raises it before calling applyEq.
                 eqViewModel.eqManager.canSend = true;
                that.binding.saveButton.setSelected(false);
                break;
            case 1:
            default:
                EqViewModel model = activity.eqViewModel;
                model.eqManager.canSend = true;
                DeviceEqConfig preset = activity.selectedPreset;
                // selectedPreset is written by Eq2Observer on each settings update.
                model.applyEq(preset, FileQuery.FALLBACK_PARAMS);
        }

    }
}
