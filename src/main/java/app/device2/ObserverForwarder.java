package app.device2;

import app.eq.ResultCallback;
import app.keymap.mapping.ActionUiInfo;
import app.keymap.mapping.ActionUiInfoV2;

/**
 * Routes a result to one of the owner's holders. Type 0 goes to eventData as ActionUiInfoV2, and
 * any other type goes to stateData as ActionUiInfo; an object of the wrong class throws
 * ClassCastException.
 */
public final class ObserverForwarder implements ResultCallback {
    public final int type;
    public final StatusViewModel owner;

    public ObserverForwarder(StatusViewModel statusViewModel, int i) {
        this.type = i;
        this.owner = statusViewModel;
    }

    @Override // app.eq.ResultCallback
    public final void onResult(Object obj) {
        switch (type) {
            case 0:
                owner.eventData.postValue((ActionUiInfoV2) obj);
                return;
            default:
                owner.stateData.postValue((ActionUiInfo) obj);
                return;
        }
    }
}
