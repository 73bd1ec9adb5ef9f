package app.device2;

import androidx.lifecycle.r0_2;

import app.eq.DeviceInfoQuery;
import app.eq.KeySettingModelImpl;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.utils.CommandBuilder;

public final class StatusViewModel extends r0_2 {
    public androidx.lifecycle.a0_2 eventData;
    public final DeviceInfoQuery helper = new DeviceInfoQuery();
    public androidx.lifecycle.a0_2 stateData;

    @Override   // androidx.lifecycle.r0_2
    public final void b() {
    }

    /**
     * Built lazily. The first call registers a type-0 forwarder as doubleModeCallback and starts a
     * query; later calls only return the holder.
     */
    public final androidx.lifecycle.a0_2 getEventData() {
        if (this.eventData == null) {
            this.eventData = new androidx.lifecycle.a0_2();
            ObserverForwarder forwarder = new ObserverForwarder(this, 0);
            DeviceInfoQuery deviceInfoQuery = this.helper;
            deviceInfoQuery.doubleModeCallback = forwarder;
            deviceInfoQuery.query();
        }
        return this.eventData;
    }

    /**
     * Each getter starts its own query, so calling both getters runs query() twice.
     */
    public final androidx.lifecycle.a0_2 getStateData() {
        if(this.stateData == null) {
            this.stateData = new androidx.lifecycle.a0_2();
            ObserverForwarder forwarder = new ObserverForwarder(this,1);
            DeviceInfoQuery deviceInfoQuery = this.helper;
            deviceInfoQuery.ancCallback = forwarder;
            deviceInfoQuery.query();
        }
        return this.stateData;
    }

    public final void requestStatus() {
        DeviceInfoQuery deviceInfoQuery = this.helper;
        // Sends a one-byte custom command. The reply is handled by a KeySettingModelImpl that
        // wraps the same helper.
        CommandBase commandBase = CommandBuilder.buildCustomCmd(new byte[]{17});
        KeySettingModelImpl deviceInfoHelper = new KeySettingModelImpl(deviceInfoQuery);
        RCSPController rCSPController = deviceInfoQuery.rcspController;
        rCSPController.sendRcspCommand(rCSPController.getUsingDevice(), commandBase, deviceInfoHelper);
    }
}
