/*
 * Holds a DeviceListModel. When cleared, it removes the model from the RCSP controller's
 * callbacks, the registry's listener set and its registry entry.
 */
package app.device2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.DeviceRegistry;
import app.eq.DeviceListModel;


public final class RcspCallbackViewModel extends ViewModel {
    /**
     * DeviceListUpdater posts device lists here and connection state to eqData. Both fields start
     * null and must be assigned before it posts.
     */
    public MutableLiveData statusData;

    public MutableLiveData eqData;

    public final DeviceListModel model;

    public RcspCallbackViewModel() {
        super();
        this.model = new DeviceListModel();


    }

    @Override
    protected final void onCleared() {
        DeviceListModel manager = this.model;
        manager.rcspController.removeBTRcspEventCallback(manager.rcspEventListener);
        DeviceRegistry.listeners.remove(manager);
        DeviceRegistry.removeCallback(manager.registryEntry);
    }
}
