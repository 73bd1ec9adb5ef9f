package app.device2;

import android.support.v4.media.j_2;
import android.util.Log;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.r0_2;

import app.ble.BleConfig;
import app.cache.DeviceMap;
import app.common.ListenerRegistry;
import app.connection.BleConnection;
import app.device.AudioController;
import app.device.DeviceManager;
import app.device.DeviceManager2;
import app.eq.DeviceModel;
import app.eq.WriteResultCallback;
import app.keymap.mapping.DeviceRecord;
import app.model.AncMode;
import app.model.WorkMode;
import app.services.BleHelper;
import app.sorting.ConnectionComparator;
import app.util.AppHelper;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class DeviceModelViewModel extends r0_2 {

    public a0_2 connectData;

    public a0_2 deviceInfoData;

    public a0_2 ancModeData;

    public a0_2 workModeData;

    public a0_2 soundData;

    public final DeviceModel manager;

    public DeviceModelViewModel() {

        super();

        this.manager = new DeviceModel();

    }

    @Override
    public final void b() {
        DeviceModel manager = this.manager;
        manager.rcspController.removeBTRcspEventCallback(manager.rcspEventListener);
        AudioController bluetoothClient = manager.bluetoothClient;

        if (bluetoothClient.muted != false) {

            try {
                bluetoothClient.context.unregisterReceiver(bluetoothClient.dialog);
                bluetoothClient.listener = null;
                bluetoothClient.muted = false;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        ListenerRegistry bleClient = manager.bleClient;
        bleClient.removeListener(manager.ancReadCallback);
        bleClient.removeListener(manager.doubleReadCallback);
        bleClient.removeListener(manager.modeReadCallback);

        bluetoothClient.listener = null;
        HashSet callbacks = DeviceManager2.callbacks;
        DeviceManager2.removeCallback(manager.ancListener);

    }

    public final a0_2 getConnectStatus() {
        if (this.connectData == null) {
            this.connectData = new a0_2();
            DeviceModel manager = this.manager;
            manager.doubleModeCallback = new LiveDataDispatcher(this, 1);
            manager.getClass();

            HashSet callbacks = DeviceManager2.callbacks;
            DeviceRecord device = DeviceManager.instance.getCurrentDevice();
            if (device != null) {
                boolean result;

                BleConfig bleConfig = BleHelper.instance;
                String name = device.name;
                j_2 connectionMap = bleConfig.connectionMap;
                List devices;
                if (connectionMap == null) {
                    devices = null;
                } else {
                    synchronized (connectionMap) {
                        ArrayList<BleConnection> connections;
                        synchronized (connectionMap) {
                            connections = new ArrayList<BleConnection>(((DeviceMap) connectionMap.b).values());
                            Collections.sort(connections, new ConnectionComparator(3, connectionMap));
                        }
                        // Drop the connections whose device is no longer connected.
                        for (int i = 0; i < connections.size(); i++) {

                            BleConnection c = connections.get(i);
                            BleConfig config = BleHelper.instance;
                            BleDevice bleDevice = c.bleDevice;

                            if (! ((bleDevice != null ? config.bluetoothManager.getConnectionState(bleDevice.a, 7) : 0) == 2 ? true : false)) {

                                connectionMap.k(c);

                            }
                        }

                        ArrayList<BleDevice> bleDevices = new ArrayList<BleDevice>();
                        ArrayList<BleConnection> connections2;

                        synchronized (connectionMap) {
                            connections2 = new ArrayList<BleConnection>(((DeviceMap) connectionMap.b).values());
                            Collections.sort(connections2, new ConnectionComparator(3, connectionMap));
                        }

                        for (BleConnection connection : connections2) {

                            if (connection != null) {

                                bleDevices.add(connection.bleDevice);
                            }

                        }
                        devices = bleDevices;
                    }
                }

                Iterator iterator = devices.iterator();
                while (true) {

                    if (!iterator.hasNext()) {
                        result = false;
                        break;
                    }
                    BleDevice device1 = (BleDevice) iterator.next();
                    if (device1 != null) {

                        String name2 = device1.c();
                        if (name2.equals(name)) {
                            result = true;
                            break;
                        }

                    }

                }
                DeviceModel viewModel = this.manager;
                viewModel.setDoubleMode(result);
                AppHelper.log("DeviceModelImpl", "getConnectStatus " + device.connected);

                return (a0_2) this.connectData;

            }
            DeviceModel manager2 = this.manager;
            manager2.setDoubleMode(false);
            Log.i("DeviceModelImpl", "");

            return (a0_2) this.connectData;

        }

        return (a0_2) this.connectData;
    }

    public final void setAncMode(AncMode ancMode) {
        DeviceModel manager = this.manager;
        manager.getClass();

        AncMode mode = AncMode.OFF;
        BleConfig bleClient = BleHelper.instance;

        if (ancMode == mode) {
            HashSet callbacks = DeviceManager2.callbacks;
            DeviceManager2 manager2 = DeviceManager.instance;
            // empty strings and byte array
            bleClient.write(manager2.device, "", "",  new byte[]{}, new WriteResultCallback(manager, 4));
        }

        if (ancMode == AncMode.PASS) {
            HashSet callbacks = DeviceManager2.callbacks;
            DeviceManager2 manager3 = DeviceManager.instance;
            bleClient.write(manager3.device, "", "", new byte[]{}, new WriteResultCallback(manager, 5));
        }

        if (ancMode == AncMode.ANC_Common) {
            manager.setAncMode(2);
        }
        if (ancMode == AncMode.ANC_Deep) {
            manager.setAncMode(1);
        }
    }

    public final void setWorkMode(WorkMode workMode) {
        DeviceModel manager = this.manager;
        manager.getClass();

        WorkMode mode = WorkMode.GAME;
        BleConfig bleClient = BleHelper.instance;

        if (workMode == mode) {

            HashSet callbacks = DeviceManager2.callbacks;
            DeviceManager2 manager2 = DeviceManager.instance;
            bleClient.write(manager2.device, "", "", new byte[]{}, new WriteResultCallback(manager, 7));
        }

        if (workMode == WorkMode.NORMAL) {

            HashSet callbacks = DeviceManager2.callbacks;
            DeviceManager2 manager3 = DeviceManager.instance;
            bleClient.write(manager3.device, "", "", new byte[]{}, new WriteResultCallback(manager, 8));
        }
    }

    public final void setModeValue(int mode) {
        DeviceModel manager = this.manager;
        manager.getClass();

        BleConfig bleClient = BleHelper.instance;

        HashSet callbacks = DeviceManager2.callbacks;
        DeviceManager2 manager2 = DeviceManager.instance;

        bleClient.write(manager2.device, "", "", new byte[]{}, new WriteResultCallback(manager, 9));

    }


}
