package preset;

import androidx.lifecycle.Observer;

import com.selviro.melody.ui.Eq2Activity;
import com.selviro.melody.ui.EqActivity;

import app.keymap.mapping.DeviceSettings;

/**
 * Row click of an EQ screen's preset list (PresetEqAdapter.callback): the tapped DeviceSettings
 * row comes in onChanged. Kind 8 (Eq2Activity) sends the row's eqConfig over BLE; kind 9
 * (EqActivity) sends the row's uiConfig preset through RCSP or the device manager. Both let the
 * result redraw the screen.
 */
public final class PresetCallback implements Observer {
    public final int kind;
    public final Object activity;

    public PresetCallback(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        DeviceSettings item = (DeviceSettings) value;
        switch (kind) {
            case 8:
                Eq2Activity eq2Activity = (Eq2Activity) activity;
                eq2Activity.eqViewModel.eqManager.canSend = true;
                eq2Activity.eqViewModel.setEq(item.eqConfig);
                break;
            default:
                EqActivity eqActivity = (EqActivity) activity;
                eqActivity.viewModel.setCanSend(Boolean.TRUE);
                eqActivity.viewModel.setEq(item.uiConfig);
                break;
        }
    }
}
