package app.handler;

import com.selviro.melody.database.entity.EqInfoEntity;

import app.callback.FileQuery;
import app.device2.EqViewModel2;
import app.eq.EqModelImpl;
import app.eq.EqResultCallback;
import app.keymap.mapping.DeviceSettings;
import app.model.EqPreset;

/**
 * Kind 12 (EqViewModel2.setEq of a custom preset): sends the curve saved for the current preset
 * (flat gains when none is saved) to the earbuds and shows it on the EQ screen.
 */
public final class CallbackHandler implements EqResultCallback {
    public final int kind;
    public final Object target;

    public CallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onEqSet() {
        apply(FileQuery.defaultGains);
    }

    @Override
    public void onEqInfo(EqInfoEntity info) {
        float[] gains = new float[10];
        for (int i = 0; i < 10; i++) {
            gains[i] = ((Number) info.presets.get(i)).floatValue();
        }
        apply(gains);
    }

    private void apply(float[] gains) {
        EqViewModel2 viewModel = (EqViewModel2) target;
        EqPreset type = EqModelImpl.getCurrentEqType();
        viewModel.repository.setEqToDevice(FileQuery.eqFreqs, gains);
        DeviceSettings settings = new DeviceSettings();
        settings.uiConfig = type;
        settings.eqBands = gains;
        viewModel.getEqState().postValue(settings);
    }
}
