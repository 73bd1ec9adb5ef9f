/*
 * Routes a ResultCallback result into one of StatusViewModel's two holders. Type 0 posts it to
 * eventData as ActionUiInfoV2, and any other type posts it to stateData as ActionUiInfo; postValue
 * accepts calls from any thread.
 */
package app.device2;

import app.eq.ResultCallback;
import app.keymap.mapping.ActionUiInfo;
import app.keymap.mapping.ActionUiInfoV2;

public final class ObserverForwarder implements ResultCallback {
    public final int type;
    public final StatusViewModel owner;

    public ObserverForwarder(StatusViewModel owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // app.eq.ResultCallback
    public final void onResult(Object value) {
        switch (type) {
            case 0:
                owner.eventData.postValue((ActionUiInfoV2) value);
                return;
            default:
                owner.stateData.postValue((ActionUiInfo) value);
                return;
        }
    }
}
