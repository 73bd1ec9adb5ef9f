/*
 * Posts device-list changes into a RcspCallbackViewModel. Each list update wraps the given
 * DeviceRecords in DeviceSnapshots and posts the new list to statusData, and connection changes
 * are posted as a Boolean to eqData.
 */
package app.device2;

import app.keymap.mapping.DeviceRecord;
import app.keymap.mapping.DeviceSnapshot;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeviceListUpdater {
    public final RcspCallbackViewModel model;

    
    public final void updateDevices(ArrayList devices) {
        RcspCallbackViewModel viewModel = this.model;
        viewModel.getClass();

        // A fresh list is built on each call, so observers receive a new object rather than a
        // changed one. An empty input posts an empty list.
        ArrayList deviceList = new ArrayList();
        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceRecord device = (DeviceRecord) iterator.next();
            deviceList.add(new DeviceSnapshot(device));

            // This runs once per added device over every snapshot so far, so three devices log
            // one, then two, then three addresses.
            for (Object deviceObj : deviceList)
            {
                DeviceSnapshot deviceData = (DeviceSnapshot) deviceObj;
                AppHelper.log("", deviceData.address.toString());

            }
        }


        viewModel.statusData.postValue(deviceList);
    }

    /** Connected state of the current device, for the list page. */
    public final void updateConnected(boolean connected) {
        model.eqData.postValue(connected);
    }

    public DeviceListUpdater(RcspCallbackViewModel viewModel) {
        super();
        this.model = viewModel;
    }
}
