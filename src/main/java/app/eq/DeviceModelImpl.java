package app.eq;

import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.melody.ota.base.AndroidApplication;

import java.util.List;

import app.common.ListenerRegistry;
import app.device.AudioController;
import app.device.DeviceRegistry;
import app.device.DeviceStateListener;
import app.device.RcspEventCallback;
import app.keymap.mapping.DeviceRecord;
import app.model.AncMode;
import app.product.ProductType;

/**
 * Device page model (RCSP and device-manager products). The view model sets the listeners; the
 * RCSP event callback, the device-manager observers and the device registry (link up/down of
 * device-manager products) report into them.
 */
public final class DeviceModelImpl implements DeviceStateListener {
    public final RCSPController rcspController = RCSPController.getInstance();
    public final RcspEventCallback rcspEventListener = new RcspEventCallback(2, this);
    public final AudioController audioController = new AudioController(AndroidApplication.instance);
    public final ListenerRegistry bleListeners = new ListenerRegistry(2);
    public Object ancReadCallback;
    public Object doubleReadCallback;
    public Object modeReadCallback;

    /** Battery (BatteryInfo2). */
    public StatusListener batteryListener;
    /** AncMode. */
    public StatusListener ancModeListener;
    /** WorkMode. */
    public StatusListener workModeListener;
    /** DoubleMode (dual connection). */
    public StatusListener doubleModeListener;
    /** Connected state (Boolean). */
    public StatusListener connectedListener;
    /** Voice modes the earbuds report. */
    public List deviceList;

    public DeviceModelImpl() {
        rcspController.addBTRcspEventCallback(rcspEventListener);
        DeviceRegistry.listeners.add(this);
    }

    /** Link changes of the current product line that the RCSP callback does not report. */
    @Override
    public void onDeviceUpdated(DeviceRecord device, int status) {
        if (isAncConnected() && (status == 2 || status == 0)) {
            setDoubleMode(status == 2);
        }
    }

    /**
     * Classic link states: a device-manager product whose link dropped is disconnected (it counts as
     * connected only once its device-manager link is up); RCSP products report through the RCSP
     * callback.
     */
    @Override
    public void onStatusChanged(int status) {
        if (isAncConnected() && status == 0) {
            setDoubleMode(false);
        }
    }

    /** A known device became current: its saved state is shown until the link reports. */
    @Override
    public void onReady() {
        if (isAncConnected()) {
            DeviceRecord current = DeviceRegistry.instance.getCurrentDevice();
            setDoubleMode(current != null && current.connected);
        }
    }

    /**
     * True when the current device talks through the device-manager module (connect type 2)
     * rather than RCSP.
     */
    public static boolean isAncConnected() {
        DeviceRegistry registry = DeviceRegistry.instance;
        ProductType product = registry == null ? null : registry.getCurrentProductType();
        return product != null && product.getConnectType() == 2;
    }

    public final void setAncMode(AncMode ancMode) {
        if (ancMode != null) {
            post(ancModeListener, ancMode);
        }
    }

    /** Reports the connected state. */
    public final void setDoubleMode(boolean connected) {
        post(connectedListener, connected);
    }

    /** Hands the value to the listener (it posts LiveData values); nothing without a listener. */
    public final void post(final StatusListener listener, final Object value) {
        if (listener != null) {
            listener.dispatch(value);
        }
    }
}
