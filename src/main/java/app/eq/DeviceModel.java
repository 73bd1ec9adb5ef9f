package app.eq;

import java.util.List;

import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.selviro.melody.ota.base.AndroidApplication;

import app.common.ListenerRegistry;
import app.device.AudioController;
import app.device.DeviceRegistry;
import app.device.RcspEventCallback;
import app.model.AncMode;

/**
 * Model of the device-settings page (page 2, BLE products). RCSP events reach it through
 * rcspEventListener (RcspEventCallback kind 3), BLE notifications and link changes through its
 * DeviceRegistry entry registryEntry (ParamHolder kind 1); the view model's dispatchers set below
 * hand each value on to its LiveData.
 */
public final class DeviceModel {
    public final RCSPController rcspController = RCSPController.getInstance();
    public final RcspEventCallback rcspEventListener = new RcspEventCallback(3, this);
    public final AudioController audioController = new AudioController(AndroidApplication.instance);
    public final ListenerRegistry bleListeners = new ListenerRegistry(3);
    public final ParamHolder registryEntry = new ParamHolder(1, this);
    public Object ancReadCallback;
    public Object doubleReadCallback;
    public Object modeReadCallback;

    /** Connected state (Boolean). */
    public ValueListener connectedListener;
    /** Battery (BatteryInfo2). */
    public ValueListener batteryListener;
    /** ANC mode (AncMode). */
    public ValueListener ancModeListener;
    /** Work mode (WorkMode). */
    public ValueListener workModeListener;
    /** Sound mode reported by the earbuds (0 or 1). */
    public ValueListener soundModeListener;
    /** Voice modes the earbuds report. */
    public List deviceList;

    public DeviceModel() {
        rcspController.addBTRcspEventCallback(rcspEventListener);
        DeviceRegistry.addCallback(registryEntry);
    }

    public final void setAncMode(AncMode ancMode) {
        if (ancMode != null && ancModeListener != null) {
            ancModeListener.dispatch(ancMode);
        }
    }

    /**
     * Asks the earbuds for an ANC level with the custom command {1, level}; they answer with the
     * mode now in force, which comes back through setAncMode(AncMode).
     */
    public final void setAncMode(int level) {
        rcspController.sendRcspCommand(rcspController.getUsingDevice(),
                CommandBuilder.buildCustomCmd(new byte[]{1, (byte) level}), null);
    }

    /** Reports the connected state. */
    public final void setDoubleMode(boolean connected) {
        if (connectedListener != null) {
            connectedListener.dispatch(connected);
        }
    }
}
