/*
 * Forwards a numeric mode code observed from LiveData to DeviceModel. The kind fixed at
 * construction decides whether the code becomes a WorkMode, dispatched straight to
 * workModeListener, or an AncMode, passed through setAncMode.
 */
package app.eq;

import androidx.lifecycle.Observer;

import app.model.AncMode;
import app.model.WorkMode;

/**
 * Observes one device-manager info for the settings page model (DeviceModel). Kind 1: work mode,
 * kind 2: ANC mode.
 */
public final class CallbackRelay implements Observer {
    public final DeviceModel model;
    public final int kind;

    public CallbackRelay(DeviceModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        // Non-numeric values, null included, are dropped, so the page keeps its last shown mode.
        if (!(value instanceof Number)) {
            return;
        }
        int code = ((Number) value).intValue();
        switch (kind) {
            case 1:
                if (model.workModeListener != null) {
                    model.workModeListener.dispatch(WorkMode.fromCode(code));
                }
                return;
            default:
                // Any kind other than 1 is treated as ANC; a code that fromCode maps to null is
                // skipped.
                AncMode mode = AncMode.fromCode(code);
                if (mode != null) {
                    model.setAncMode(mode);
                }
                return;
        }
    }
}
