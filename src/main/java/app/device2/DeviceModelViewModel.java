/*
 * Backs a device settings screen over a DeviceModel. Connection, battery, ANC, work-mode and sound
 * values reach LiveData through LiveDataDispatcher, and ANC, work-mode and mode-value choices
 * become FastBle writes or DeviceModel calls. getConnectStatus must run before connection updates
 * can arrive, since it creates connectData and installs that dispatcher. onCleared detaches the
 * model's RCSP callback, audio receiver, BLE read callbacks and registry entry.
 */
package app.device2;

import android.support.v4.media.WorkHolder;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common.ListenerRegistry;
import app.device.AudioController;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.eq.DeviceModel;
import app.eq.WriteResultCallback;
import app.keymap.mapping.DeviceRecord;
import app.model.AncMode;
import app.model.WorkMode;
import app.util.AppHelper;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.Iterator;
import java.util.List;

public final class DeviceModelViewModel extends ViewModel {

    public MutableLiveData connectData;

    public MutableLiveData deviceInfoData;

    public MutableLiveData ancModeData;

    public MutableLiveData workModeData;

    public MutableLiveData soundData;

    /**
     * Owns the controller callback, audio receiver and BLE listeners that onCleared takes down.
     */
    public final DeviceModel manager;

    public DeviceModelViewModel() {

        super();

        this.manager = new DeviceModel();

    }

    @Override
    protected final void onCleared() {
        DeviceModel manager = this.manager;
        manager.rcspController.removeBTRcspEventCallback(manager.rcspEventListener);
        AudioController audioController = manager.audioController;

        // The receiver is unregistered only when it is marked registered, because unregistering an
        // unknown receiver throws IllegalArgumentException. The flags are reset only when
        // unregistering succeeds.
        if (audioController.receiverRegistered) {

            try {
                audioController.context.unregisterReceiver(audioController.receiver);
                audioController.listener = null;
                audioController.receiverRegistered = false;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        ListenerRegistry bleListeners = manager.bleListeners;
        bleListeners.removeListener(manager.ancReadCallback);
        bleListeners.removeListener(manager.doubleReadCallback);
        bleListeners.removeListener(manager.modeReadCallback);

        // Cleared again here so the listener is null even when the receiver was never registered
        // or unregistering failed.
        audioController.listener = null;
        DeviceRegistry.removeCallback(manager.registryEntry);

    }

    /**
     * On the first call, creates connectData and installs a kind-1 dispatcher; later calls return
     * the same LiveData without checking again. The starting state is true when the current
     * device's name equals the MAC of any connected FastBle device, and false with no current
     * device. That state is passed to setDoubleMode.
     */
    public final MutableLiveData getConnectStatus() {
        if (this.connectData == null) {
            this.connectData = new MutableLiveData();
            this.manager.connectedListener = new LiveDataDispatcher(this, 1);

            DeviceRecord device = DeviceManager.instance.getCurrentDevice();
            if (device != null) {
                boolean result;

                String name = device.name;
                // Only the links FastBle still holds as connected count.
                List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();

                // A null list from FastBle is treated as empty, which gives false.
                Iterator iterator = devices == null ? java.util.Collections.emptyIterator() : devices.iterator();
                while (true) {

                    if (!iterator.hasNext()) {
                        result = false;
                        break;
                    }
                    BleDevice device1 = (BleDevice) iterator.next();
                    // Null entries are skipped.
                    if (device1 != null) {

                        if (device1.getMac().equals(name)) {
                            result = true;
                            break;
                        }

                    }

                }
                this.manager.setDoubleMode(result);
                // The log shows the record's own connected flag, not the computed result.
                AppHelper.log("DeviceModelImpl", "getConnectStatus " + device.connected);

                return this.connectData;

            }
            this.manager.setDoubleMode(false);
            Log.i("DeviceModelImpl", "");

            return this.connectData;

        }

        return this.connectData;
    }

    /**
     * OFF and PASS each issue one FastBle write to the registry's device, with callback kind 4 or
     * 5. ANC_Common and ANC_Deep call DeviceModel.setAncMode with 2 and 1. Any other mode sends
     * nothing.
     */
    public final void setAncMode(AncMode ancMode) {
        DeviceModel manager = this.manager;

        AncMode mode = AncMode.OFF;
        BleManager bleClient = BleManager.getInstance();

        if (ancMode == mode) {
            DeviceRegistry registry = DeviceManager.instance;
            // empty strings and byte array
            bleClient.write(registry.device, "", "",  new byte[]{}, new WriteResultCallback(manager, 4));
        }

        if (ancMode == AncMode.PASS) {
            DeviceRegistry registry = DeviceManager.instance;
            bleClient.write(registry.device, "", "", new byte[]{}, new WriteResultCallback(manager, 5));
        }

        if (ancMode == AncMode.ANC_Common) {
            manager.setAncMode(2);
        }
        if (ancMode == AncMode.ANC_Deep) {
            manager.setAncMode(1);
        }
    }

    /**
     * GAME and NORMAL each issue one write, with callback kind 7 or 8. Any other work mode sends
     * nothing.
     */
    public final void setWorkMode(WorkMode workMode) {
        DeviceModel manager = this.manager;

        WorkMode mode = WorkMode.GAME;
        BleManager bleClient = BleManager.getInstance();

        if (workMode == mode) {

            DeviceRegistry registry = DeviceManager.instance;
            bleClient.write(registry.device, "", "", new byte[]{}, new WriteResultCallback(manager, 7));
        }

        if (workMode == WorkMode.NORMAL) {

            DeviceRegistry registry = DeviceManager.instance;
            bleClient.write(registry.device, "", "", new byte[]{}, new WriteResultCallback(manager, 8));
        }
    }

    /**
     * Each call issues one write to the registry's device, with callback kind 9.
     */
    public final void setModeValue(int mode) {
        DeviceModel manager = this.manager;

        BleManager bleClient = BleManager.getInstance();

        DeviceRegistry registry = DeviceManager.instance;

        bleClient.write(registry.device, "", "", new byte[]{}, new WriteResultCallback(manager, 9));

    }


}
