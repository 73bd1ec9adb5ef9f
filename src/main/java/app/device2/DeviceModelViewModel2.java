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

    public final DeviceModelImpl manager;

    public DeviceModelViewModel2() {

        super();

        this.manager = new DeviceModelImpl();
    }

    @Override
    protected final void onCleared() {
        DeviceModelImpl manager = this.manager;
        manager.rcspController.removeBTRcspEventCallback(manager.rcspEventListener);
        DeviceRegistry.listeners.remove(manager);

        AudioController audioController = manager.audioController;
        boolean registered = audioController.receiverRegistered;
        if(registered) {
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
        audioController.listener = null;
    }

    public final MutableLiveData getConnectStatus() {

        if (this.connectData == null) {

            this.connectData = new MutableLiveData();

            DeviceModelDispatcher dispatcher;

            dispatcher = new DeviceModelDispatcher(this, 0);
            DeviceModelImpl manager = this.manager;
            manager.connectedListener = dispatcher;

            DeviceRegistry registry = DeviceManager.instance;
            DeviceRecord result = registry.getCurrentDevice();

            if (result == null) {

                DeviceModelImpl manager2 = this.manager;
                manager2.setDoubleMode(false);
                Log.i("DeviceModelImpl", "");

                return this.connectData;

            }

            boolean isConnected2 = DeviceModelImpl.isAncConnected();
            if (isConnected2) {

                isConnected2 = result.connected;
            } else {

                RCSPController rcspController = manager.rcspController;
                BluetoothDevice device2 = AppTools.toDevice(result.address);
                isConnected2 = rcspController.isDeviceConnected(device2);
            }

            DeviceModelImpl manager3 = this.manager;
            manager3.setDoubleMode(isConnected2);
            boolean ancConnected = DeviceModelImpl.isAncConnected();

            StringBuilder sb = new StringBuilder();

            sb.append("getConnectStatus ");
            sb.append(ancConnected);
            sb.append("and");
            sb.append(result.connected);
            AppHelper.log("DeviceModelImpl", sb.toString());

            if (isConnected2)
                Log.i("DeviceModelImpl", "true");
            else
                Log.i("DeviceModelImpl", "false");
        }

        return this.connectData;

    }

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

    public final void setDoubleMode(DoubleMode doubleMode) {
        DeviceModelImpl manager = this.manager;

        DoubleMode mode = DoubleMode.OFF;

        if (doubleMode == mode) {

            BluetoothConnectionManager.getInstance().commManager.sendRequest(new DoubleModeRequest((byte) 0));
        }

        if (doubleMode == DoubleMode.ON) {

            BluetoothConnectionManager.getInstance().commManager.sendRequest(new DoubleModeRequest((byte) 1));
        }
    }

    public final void setWorkMode(WorkMode workMode) {
        DeviceModelImpl viewModel = this.manager;

        WorkMode mode;

        mode = WorkMode.GAME;

        boolean isConnected = DeviceModelImpl.isAncConnected();

        if (!isConnected)
        {
            RCSPController rcspController = viewModel.rcspController;
            BluetoothDevice device = rcspController.getUsingDevice();
            int code = workMode.code;
            byte[] bytes = new byte[]{(byte) code};

            WorkModeCallback callback = new WorkModeCallback(viewModel, workMode);
            rcspController.modifyDeviceSettingsInfo(device, 5, bytes, callback);
        }

        isConnected = DeviceModelImpl.isAncConnected();

        if (isConnected) {
            byte b = (byte) (workMode == mode ? 1 : 0);

            BluetoothConnectionManager.getInstance().commManager.sendRequest(new WorkModeRequest(b));
        }
    }
}
