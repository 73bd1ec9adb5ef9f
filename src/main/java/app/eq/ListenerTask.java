package app.eq;

import androidx.lifecycle.Observer;

import app.model.AncMode;
import app.model.DoubleMode;
import app.model.WorkMode;

/**
 * Observes one device-manager info (a mode byte the earbuds report) for the device page model.
 * Kind 1: dual connection, kind 2: work mode, kind 3: ANC mode.
 */
public final class ListenerTask implements Observer {
    public final DeviceModelImpl model;
    public final int kind;

    public ListenerTask(DeviceModelImpl model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        // The info is reset to null on disconnect: nothing to show then.
        if (!(value instanceof Number)) {
            return;
        }
        int code = ((Number) value).intValue();
        switch (kind) {
            case 1:
                model.post(model.doubleModeListener, DoubleMode.fromCode(code));
                return;
            case 2:
                model.post(model.workModeListener, WorkMode.fromCode(code));
                return;
            default:
                model.setAncMode(AncMode.fromCode(code));
                return;
        }
    }
}
