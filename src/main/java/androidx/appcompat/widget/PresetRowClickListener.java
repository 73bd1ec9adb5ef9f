package androidx.appcompat.widget;

import android.view.View;

import androidx.lifecycle.Observer;

import app.keymap.PresetEqAdapter;
import app.keymap.mapping.DeviceSettings;

/**
 * Row click of the EQ preset lists (the app's own listener, kept in this package). Kind 2 is a
 * row of EqActivity, 3 of Eq2Activity and 4 of Eq3Activity; each hands the tapped preset to the
 * screen's callback, which applies it. The screen's observer then marks the chosen row.
 */
public final class PresetRowClickListener implements View.OnClickListener {
    public final PresetEqAdapter adapter;
    public final int kind;
    public final DeviceSettings item;

    public PresetRowClickListener(PresetEqAdapter adapter, int kind, DeviceSettings item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Observer callback = adapter.callback;
        // A list whose screen set no callback ignores taps.
        if (callback == null) {
            return;
        }
        switch (kind) {
            case 2:
            case 3:
            case 4:
            default:
                callback.onChanged(item);
                return;
        }
    }
}
