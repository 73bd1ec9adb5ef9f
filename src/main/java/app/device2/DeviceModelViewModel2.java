/*
 * Backs a device settings screen over DeviceModelImpl, which reaches the device either through the
 * RCSP controller or through BluetoothConnectionManager requests, depending on isAncConnected.
 * Connection, battery, ANC, work-mode and dual-mode LiveData are filled by DeviceModelDispatcher.
 * getConnectStatus creates connectData and installs the connection dispatcher, so it must run
 * before connection updates arrive. Commands go out as RCSP custom commands, setting changes and
 * dual-mode or work-mode requests, and onCleared unhooks the manager from the controller,
 * registry, audio receiver and BLE listeners.
 */
package app.device2;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.bluetooth.device.BluetoothConnectionManager;
import app.common.ListenerRegistry;
import app.device.AudioController;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.eq.CommandResponder;
import app.eq.CustomCommandCallback;
import app.eq.DeviceModelImpl;
import app.keymap.mapping.DeviceRecord;
import app.model.DoubleMode;
import app.model.WorkMode;
import app.tasks.WorkModeCallback;
import app.tools.AppTools;
import app.util.AppHelper;

import com.galvozo.devicemanager.cmd.request.DoubleModeRequest;
import com.galvozo.devicemanager.cmd.request.WorkModeRequest;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.utils.CommandBuilder;


public final class DeviceModelViewModel2 extends ViewModel {
    public MutableLiveData connectData;

    public MutableLiveData deviceInfoData;

    public MutableLiveData ancModeData;

    public MutableLiveData workModeData;

    public MutableLiveData doubleModeData;

    /**
     * Holds the RCSP controller, audio controller and BLE listeners that every command here uses
     * and that onCleared detaches.
     */
    public final DeviceModelImpl manager;

    public DeviceModelViewModel2() {

        super();

        this.manager = new DeviceModelImpl();
    }

    @Override
    protected final void onCleared() {
        DeviceModelImpl manager = this.manager;
        manager.rcspController.removeBTRcspEventCallback(manager.rcspEventListener);
        // Takes the manager out of the registry's listener set so the registry stops calling into
        // a cleared model.
        DeviceRegistry.listeners.remove(manager);

        AudioController audioController = manager.audioController;
        // The receiver is unregistered only when it is marked registered, since an unknown
        // receiver throws. The flags are reset only when unregistering succeeds.
        if (audioController.receiverRegistered) {
            try {
                audioController.context.unregisterReceiver(audioController.receiver);
                audioController.listener = null;
                audioController.receiverRegistered = false;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        ListenerRegistry bleListeners = manager.bleListeners;
        bleListeners.removeListener(manager.ancReadCallback);
        bleListeners.removeListener(manager.doubleReadCallback);
        bleListeners.removeListener(manager.modeReadCallback);
        // Cleared unconditionally so the listener is null even when unregistering was skipped or
        // failed.
        audioController.listener = null;
    }

    /**
     * Sets the starting state once. When isAncConnected is true, the record's connected flag is
     * used; otherwise the RCSP controller is asked whether the device at the record's address is
     * connected. With no current device, the state is false. The value is passed to setDoubleMode,
     * and later calls return the existing LiveData.
     */
    public final MutableLiveData getConnectStatus() {

        if (this.connectData == null) {

            this.connectData = new MutableLiveData();

            DeviceModelImpl manager = this.manager;
            manager.connectedListener = new DeviceModelDispatcher(this, 0);

            DeviceRecord device = DeviceManager.instance.getCurrentDevice();

            if (device == null) {

                manager.setDoubleMode(false);
                Log.i("DeviceModelImpl", "");

                return this.connectData;

            }

            boolean connected = DeviceModelImpl.isAncConnected();
            if (connected) {

                connected = device.connected;
            } else {

                connected = manager.rcspController.isDeviceConnected(AppTools.toDevice(device.address));
            }

            manager.setDoubleMode(connected);
            // Read again only for the log line.
            boolean ancConnected = DeviceModelImpl.isAncConnected();

            StringBuilder sb = new StringBuilder();

            sb.append("getConnectStatus ");
            sb.append(ancConnected);
            sb.append("and");
            sb.append(device.connected);
            AppHelper.log("DeviceModelImpl", sb.toString());

            if (connected)
                Log.i("DeviceModelImpl", "true");
            else
                Log.i("DeviceModelImpl", "false");
        }

        return this.connectData;

    }

    /**
     * Ids 0 to 3 send the two-byte custom command {1, id} to the controller's device in use. Ids 0
     * and 2 reply through CommandResponder with kinds 1 and 2, and ids 1 and 3 through
     * CustomCommandCallback with kinds 1 and 2. Any other id sends nothing.
     */
    public final void sendCustomCommand(int iD) {
        DeviceModelImpl manager = this.manager;
        RCSPController rcspController = manager.rcspController;

        if (iD == 0) {
            byte[] payload = new byte[]{1, 0};

            StringBuilder sb = new StringBuilder();
            sb.append("SEND ");
            sb.append(AppHelper.toHex(payload));
            AppHelper.log("DeviceModelImpl", sb.toString());

            CommandBase cmd = CommandBuilder.buildCustomCmd(payload);
            rcspController.sendRcspCommand(rcspController.getUsingDevice(), cmd, new CommandResponder(manager, 1));

        }

        if (iD == 1) {
            byte[] payload = new byte[]{1, 1};

            StringBuilder sb = new StringBuilder();
            sb.append("SEND ");
            sb.append(AppHelper.toHex(payload));
            AppHelper.log("DeviceModelImpl", sb.toString());

            CommandBase cmd = CommandBuilder.buildCustomCmd(payload);
            rcspController.sendRcspCommand(rcspController.getUsingDevice(), cmd, new CustomCommandCallback(manager, 1));

        }

        if (iD == 2) {
            byte[] payload = new byte[]{1, 2};

            StringBuilder sb = new StringBuilder();
            sb.append("SEND ");
            sb.append(AppHelper.toHex(payload));
            AppHelper.log("DeviceModelImpl", sb.toString());

            CommandBase cmd = CommandBuilder.buildCustomCmd(payload);
            rcspController.sendRcspCommand(rcspController.getUsingDevice(), cmd, new CommandResponder(manager, 2));

        }

        if (iD == 3) {
            byte[] payload = new byte[]{1, 3};

            StringBuilder sb = new StringBuilder();
            sb.append("SEND ");
            sb.append(AppHelper.toHex(payload));
            AppHelper.log("DeviceModelImpl", sb.toString());

            CommandBase cmd = CommandBuilder.buildCustomCmd(payload);
            rcspController.sendRcspCommand(rcspController.getUsingDevice(), cmd, new CustomCommandCallback(manager, 2));

        }
    }

    /**
     * OFF sends a DoubleModeRequest with byte 0 and ON with byte 1, both through
     * BluetoothConnectionManager. Any other value sends nothing.
     */
    public final void setDoubleMode(DoubleMode doubleMode) {

        if (doubleMode == DoubleMode.OFF) {

            BluetoothConnectionManager.getInstance().commManager.sendRequest(new DoubleModeRequest((byte) 0));
        }

        if (doubleMode == DoubleMode.ON) {

            BluetoothConnectionManager.getInstance().commManager.sendRequest(new DoubleModeRequest((byte) 1));
        }
    }

    /**
     * When isAncConnected is false, the RCSP controller changes setting 5 to the mode's code and
     * reports through WorkModeCallback. When it is true, a WorkModeRequest goes out with 1 for
     * GAME and 0 otherwise.
     */
    public final void setWorkMode(WorkMode workMode) {
        DeviceModelImpl manager = this.manager;

        boolean isConnected = DeviceModelImpl.isAncConnected();

        if (!isConnected)
        {
            RCSPController rcspController = manager.rcspController;
            BluetoothDevice device = rcspController.getUsingDevice();
            // The code is cast to one byte, so a code of 2 stays 2 while codes above 127 wrap to
            // negative bytes.
            byte[] bytes = new byte[]{(byte) workMode.code};

            rcspController.modifyDeviceSettingsInfo(device, 5, bytes, new WorkModeCallback(manager, workMode));
        }

        isConnected = DeviceModelImpl.isAncConnected();

        if (isConnected) {
            byte b = (byte) (workMode == WorkMode.GAME ? 1 : 0);

            BluetoothConnectionManager.getInstance().commManager.sendRequest(new WorkModeRequest(b));
        }
    }
}
