/*
 * Exposes two streams of key-mapping UI data, both fed by one DeviceInfoQuery. Each getter creates
 * its holder on first use, installs an ObserverForwarder of the matching type as the query's
 * callback and starts a query. The first access to each holder therefore triggers its own query.
 * requestStatus sends a custom RCSP command with payload byte 17 to the in-use device, and a
 * KeySettingModelImpl bound to the same query handles the reply.
 */
package app.device2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.eq.DeviceInfoQuery;
import app.eq.KeySettingModelImpl;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.utils.CommandBuilder;

public final class StatusViewModel extends ViewModel {
    public MutableLiveData eventData;
    public final DeviceInfoQuery helper = new DeviceInfoQuery();
    public MutableLiveData stateData;

    @Override   
    protected final void onCleared() {
    }

    /**
     * Built lazily. The first call registers a type-0 forwarder as keyMapV2Callback and starts a
     * query; later calls only return the holder.
     */
    public final MutableLiveData getEventData() {
        if (this.eventData == null) {
            this.eventData = new MutableLiveData();
            ObserverForwarder forwarder = new ObserverForwarder(this, 0);
            DeviceInfoQuery deviceInfoQuery = this.helper;
            deviceInfoQuery.keyMapV2Callback = forwarder;
            deviceInfoQuery.query();
        }
        return this.eventData;
    }

    /**
     * Follows the same pattern as getEventData, with a type 1 forwarder set as keyMapCallback so
     * ActionUiInfo results land in stateData.
     */
    public final MutableLiveData getStateData() {
        if(this.stateData == null) {
            this.stateData = new MutableLiveData();
            ObserverForwarder forwarder = new ObserverForwarder(this,1);
            DeviceInfoQuery deviceInfoQuery = this.helper;
            deviceInfoQuery.keyMapCallback = forwarder;
            deviceInfoQuery.query();
        }
        return this.stateData;
    }

    public final void requestStatus() {
        DeviceInfoQuery deviceInfoQuery = this.helper;
        CommandBase commandBase = CommandBuilder.buildCustomCmd(new byte[]{17});
        KeySettingModelImpl replyHandler = new KeySettingModelImpl(deviceInfoQuery);
        RCSPController controller = deviceInfoQuery.rcspController;
        controller.sendRcspCommand(controller.getUsingDevice(), commandBase, replyHandler);
    }
}
