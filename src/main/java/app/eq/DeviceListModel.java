package app.eq;

import com.jieli.bluetooth.impl.rcsp.RCSPController;

import app.device.DeviceRegistry;
import app.device.RcspEventCallback;
import app.device.settings.DisconnectListener;
import app.device2.DeviceListUpdater;
import app.product.ProductType;
import app.device.DeviceStateListener;
import app.keymap.mapping.DeviceRecord;

import java.util.ArrayList;

/**
 * Device list model: hears RCSP connection events (RcspEventCallback kind 1) and the
 * device-manager connect/disconnect notices (DeviceRegistry callbacks, kind 0), and reports the
 * connected state and the known devices to the list page.
 */
public final class DeviceListModel implements DeviceStateListener {
    public final RCSPController rcspController = RCSPController.getInstance();
    public final RcspEventCallback rcspEventListener = new RcspEventCallback(1, this);
    public final ParamHolder registryEntry = new ParamHolder(0, this);
    /** Connected state of the current device. */
    public DeviceListUpdater statusCallback;
    /** Known-device list. */
    public DeviceListUpdater listCallback;
    /** Address of the row being connected (DeviceActionListener). */
    public String address;
    /** Disconnect/reconnect/timeout of the device-manager link. */
    public DisconnectListener connectionCallback;

    public DeviceListModel() {
        rcspController.addBTRcspEventCallback(rcspEventListener);
        DeviceRegistry.addCallback(registryEntry);
        DeviceRegistry.listeners.add(this);
    }

    /** 2 connected, 0 disconnected; other states leave the page as it is. */
    @Override
    public void onStatusChanged(int status) {
        if (status == 2 || status == 0) {
            setConnected(status == 2);
        }
    }

    /**
     * A record was loaded or changed: the list shows the known devices again; a device-manager
     * link that came up (2) or of the current device that went down (0) is reported too.
     */
    @Override
    public void onDeviceUpdated(DeviceRecord device, int status) {
        if (status == 2) {
            setConnected(true);
        } else if (status == 0 && device != null && !device.connected
                && device == DeviceRegistry.instance.getCurrentDevice()) {
            setConnected(false);
        }
        if (listCallback != null) {
            listCallback.updateDevices(new ArrayList<>(DeviceRegistry.devices.values()));
        }
    }

    /** A known device became the current one. */
    @Override
    public void onReady() {
        onDeviceUpdated(DeviceRegistry.instance.getCurrentDevice(), 0);
    }

    /** Reported to the list page's LiveData. */
    public final void setConnected(boolean connected) {
        if (statusCallback != null) {
            statusCallback.updateConnected(connected);
        }
    }

    /**
     * RCSP products are asked the controller; the others (device manager, BLE) keep their state in
     * the device record.
     */
    public final boolean useRecordStatus() {
        DeviceRegistry registry = DeviceRegistry.instance;
        ProductType product = registry == null ? null : registry.getCurrentProductType();
        return product == null || product.getConnectType() != 1;
    }
}
