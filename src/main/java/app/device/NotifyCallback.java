/*
 * A failed subscription is reported as a disconnect for every device bonded to the phone. A
 * successful one completes pending connections: list models get onReconnect, device models get
 * true, and scan models mark the matching record connected, add it and save it. Frames are parsed
 * by byte position, for device models into battery, ANC, work and sound mode, and for EQ models
 * into preset and band gains. Kinds 0 and 2 ignore frames.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.Iterator;

import app.ble.callback.BleDataCallback;
import app.model.AncMode;
import app.model.EqPreset;
import app.model.WorkMode;
import app.device.settings.DisconnectListener;
import app.eq.DeviceListModel;
import app.eq.DeviceModel;
import app.eq.DeviceScanModelImpl;
import app.eq.EqModelImpl;
import app.eq.EqResultCallbackImpl;
import app.eq.ParamHolder;
import app.eq.ValueListener;
import app.keymap.mapping.BatteryInfo2;
import app.keymap.mapping.DeviceRecord;
import app.keymap.mapping.DeviceSettings;
import app.listener.DeviceScanActions;
import app.util.AppHelper;

/**
 * Receives notification frames from the characteristic subscribed in DeviceConnectCallback and
 * passes them to every ParamHolder in DeviceRegistry.callbacks, branching on each holder's kind.
 */
public final class NotifyCallback extends BleDataCallback {
    public final BleDevice bleDevice;
    /**
     * Its address is the one matched against the record's BLE address (DeviceRecord.name) in onNotifySuccess.
     */
    public final DeviceConnectCallback connectCallback;

    public NotifyCallback(DeviceConnectCallback deviceConnectCallback, BleDevice bleDevice) {
        this.connectCallback = deviceConnectCallback;
        this.bleDevice = bleDevice;
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        AppHelper.logInfo("DeviceManager", "onNotifyFailure");
        // The failure does not name a device, so notifyDisconnected runs once per bonded address.
        // Kind 2 holders pending on any of those addresses see a failure. Kind 0 reacts only on
        // the first call because its callback is then cleared, and kind 1 dispatches false on
        // every call. With no bonded devices nothing is reported.
        for (BluetoothDevice device : BluetoothHolder.manager.adapter.getBondedDevices()) {
            String address = device.getAddress();
            connectCallback.manager.getClass();
            DeviceRegistry.notifyDisconnected(address);
        }
    }

    @Override
    public void onNotifySuccess() {
        AppHelper.logInfo("DeviceManager", "onNotifySuccess");
        connectCallback.manager.getClass();
        // The nested while(true) loops make a single pass: every holder is visited once and the
        // method then returns, and each continue skips to the next holder.
        Iterator it = DeviceRegistry.callbacks.iterator();

        while (true) {
            while (true) {
                while (it.hasNext()) {
                    ParamHolder callback = (ParamHolder) it.next();
                    switch (callback.kind) {
                        // The list model's pending callback hears onReconnect once and is cleared,
                        // so a second success does nothing for it.
                        case 0:
                            DeviceListModel deviceListModel = (DeviceListModel) callback.target;
                            DisconnectListener connectionCallback = deviceListModel.connectionCallback;
                            if (connectionCallback != null) {
                                connectionCallback.onReconnect();
                            }

                            deviceListModel.connectionCallback = null;
                            break;
                        case 1:
                            DeviceModel deviceModel = (DeviceModel) callback.target;
                            // Device models are told true on every successful subscription,
                            // whatever the address.
                            deviceModel.connectedListener.dispatch(true);
                            break;
                        case 2:

                            String address = this.connectCallback.address;
                            AppHelper.logInfo("DeviceScanModelImpl", "onCustomDeviceConnected123123: " + address);
                            DeviceScanModelImpl deviceScanModelImpl = (DeviceScanModelImpl) callback.target;
                            Iterator records = deviceScanModelImpl.devices.values().iterator();

                            // Each scan record is compared and the last match is kept in
                            // selectedDevice; a record with a null name never matches, since
                            // equals(null) is false.
                            while (records.hasNext()) {
                                DeviceRecord deviceRecord = (DeviceRecord) records.next();
                                if (address.equals(deviceRecord.name)) {
                                    deviceScanModelImpl.selectedDevice = deviceRecord;
                                }
                            }

                            // With no selected record this holder is skipped.
                            if (deviceScanModelImpl.selectedDevice == null) {
                                continue;
                            }

                            // Pending connections are keyed by the record's address, while the
                            // match above used the BLE address.
                            DeviceScanActions pending = (DeviceScanActions) deviceScanModelImpl.connections.get(deviceScanModelImpl.selectedDevice.address);
                            // With no pending connection under the record's address, nothing is
                            // marked, added, saved or finished for this holder.
                            if (pending == null) {
                                continue;
                            }

                            if (deviceScanModelImpl.selectedDevice != null) {
                                deviceScanModelImpl.selectedDevice.connected = true;
                                // The record is marked connected before addDevice, so addDevice
                                // also requests a location for it; the record is then saved on a
                                // background thread.
                                DeviceManager.instance.addDevice(deviceScanModelImpl.selectedDevice);
                                DeviceRegistry.saveDeviceAsync(deviceScanModelImpl.selectedDevice);
                            }

                            // Finishing and removing the entry means a later onNotifySuccess finds no
                            // pending connection for this device.
                            pending.forgetAndFinish();
                            deviceScanModelImpl.connections.remove(deviceScanModelImpl.selectedDevice.address);
                            break;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {

        DeviceRegistry registry = this.connectCallback.manager;

        bleDevice.getMac();

        registry.getClass();

        // Kind 1 always reads data[3] and kind 3 always reads data[1], so each frame they see must
        // be at least that long; deeper bytes are read only in the branches that need them. Any
        // kind outside 0 to 3 only logs the frame in hex.
        Iterator iterator = DeviceRegistry.callbacks.iterator();
        while (true) {
            while (iterator.hasNext()) {
                ParamHolder callback = (ParamHolder) iterator.next();
                switch (callback.kind) {
                    case 0:
                        break;
                    case 1:
                        DeviceModel deviceModel = (DeviceModel) callback.target;
                        AppHelper.logInfo("DeviceModelImpl", deviceModel.toString());
                        AppHelper.logInfo("DeviceModelImpl", "onCustomDeviceNotify " + AppHelper.toHexString(data));
                        ValueListener listener;
                        // data[3] selects the message for a device model. Java bytes are signed,
                        // so -65, -66, -69 and -70 match raw byte values above 127. The blocks are
                        // separate ifs on one byte value, so at most one runs per frame.
                        if (data[3] == -65) {

                            BatteryInfo2 batteryInfo2 = new BatteryInfo2();
                            // Only caseBattery is filled, from data[5]; when batteryListener is
                            // null the object is built and dropped.
                            batteryInfo2.caseBattery = data[5];
                            listener = deviceModel.batteryListener;
                            if (listener != null) {
                                listener.dispatch(batteryInfo2);
                            }
                        }

                        // In this message the mode is in data[6]: 2 gives PASS, 1 gives ANC_Deep,
                        // 0 gives OFF, and any other value leaves the mode unchanged.
                        if (data[3] == 3) {
                            if (data[6] == 2) {
                                deviceModel.setAncMode(AncMode.PASS);
                            }

                            if (data[6] == 1) {
                                deviceModel.setAncMode(AncMode.ANC_Deep);
                            }

                            if (data[6] == 0) {
                                deviceModel.setAncMode(AncMode.OFF);
                            }
                        }

                        // data[5] of 0 gives NORMAL; any other value, for example 1 or -1, gives
                        // GAME.
                        if (data[3] == -66) {
                            if (data[5] == 0) {
                                listener = deviceModel.workModeListener;
                                if (listener != null) {
                                    listener.dispatch(WorkMode.NORMAL);
                                }
                            } else {
                                listener = deviceModel.workModeListener;
                                if (listener != null) {
                                    listener.dispatch(WorkMode.GAME);
                                }
                            }
                        }

                        // Here the mode is in data[5]: 0 gives OFF, 2 PASS and 3 ANC_Common, and
                        // any other value, for example 1 or 5, falls through to ANC_Deep.
                        if (data[3] == -70) {
                            if (data[5] == 0) {
                                deviceModel.setAncMode(AncMode.OFF);
                            } else if (data[5] == 2) {
                                deviceModel.setAncMode(AncMode.PASS);
                            } else if (data[5] == 3) {
                                deviceModel.setAncMode(AncMode.ANC_Common);
                            } else {
                                deviceModel.setAncMode(AncMode.ANC_Deep);
                            }
                        }

                        // Only 0 and 1 are passed on as the sound mode; other values of data[5]
                        // are dropped.
                        if (data[3] == -69) {
                            if (data[5] == 0) {

                                listener = deviceModel.soundModeListener;
                                if (listener != null) {
                                    listener.dispatch(0);
                                }
                            } else if (data[5] == 1) {
                                listener = deviceModel.soundModeListener;
                                if (listener != null) {
                                    listener.dispatch(1);
                                }
                            }
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        EqModelImpl eqModel = (EqModelImpl) callback.target;

                        AppHelper.logInfo("EqModelImpl", "onCustomDeviceNotify " + AppHelper.toHexString(data));
                        // EQ frames are used only when data[1] is 2. data[5] then picks the
                        // preset: 0 to 5 map to POP_MUSIC, NATURE, CLASSIC_MUSIC, ROCK_ROLL, JAZZ
                        // and COUNTRY_MUSIC, each with gains from toGains over the same frame.
                        if (data[1] == 2) {
                            if (data[5] == 0) {

                                DeviceSettings settings = new DeviceSettings();
                                settings.uiConfig = EqPreset.POP_MUSIC;

                                settings.eqBands = eqModel.toGains(data);
                                eqModel.notifyEq(settings);
                                AppHelper.logInfo("EqModelImpl", "wrongs1");
                            }
                            if (data[5] == 1) {

                                DeviceSettings settings = new DeviceSettings();
                                settings.uiConfig = EqPreset.NATURE;
                                settings.eqBands = eqModel.toGains(data);
                                eqModel.notifyEq(settings);
                                AppHelper.logInfo("EqModelImpl", "wrongs2");
                            }
                            if (data[5] == 2) {

                                DeviceSettings settings = new DeviceSettings();
                                settings.uiConfig = EqPreset.CLASSIC_MUSIC;
                                settings.eqBands = eqModel.toGains(data);
                                eqModel.notifyEq(settings);
                                AppHelper.logInfo("EqModelImpl", "wrongs3");
                            }
                            if (data[5] == 3) {

                                DeviceSettings settings = new DeviceSettings();
                                settings.uiConfig = EqPreset.ROCK_ROLL;
                                settings.eqBands = eqModel.toGains(data);
                                eqModel.notifyEq(settings);
                                AppHelper.logInfo("EqModelImpl", "wrongs4");
                            }
                            if (data[5] == 4) {

                                DeviceSettings settings = new DeviceSettings();
                                settings.uiConfig = EqPreset.JAZZ;
                                settings.eqBands = eqModel.toGains(data);
                                eqModel.notifyEq(settings);
                                AppHelper.logInfo("EqModelImpl", "wrongs5");
                            }
                            if (data[5] == 5) {

                                DeviceSettings settings = new DeviceSettings();
                                settings.uiConfig = EqPreset.COUNTRY_MUSIC;
                                settings.eqBands = eqModel.toGains(data);
                                eqModel.notifyEq(settings);
                                AppHelper.logInfo("EqModelImpl", "wrongs13");
                            }
                            // 101 carries no gains. The current EQ type is fetched through
                            // EqModelImpl.fetchEq and the answer goes to an EqResultCallbackImpl
                            // for this model; other values of data[5] do nothing.
                            if (data[5] == 101) {

                                DeviceSettings settings = new DeviceSettings();
                                settings.uiConfig = EqModelImpl.getCurrentEqType();

                                EqModelImpl.fetchEq(settings.uiConfig, new EqResultCallbackImpl((EqModelImpl) callback.target, settings.uiConfig, 1));
                            }
                        }
                        break;
                    default:
                        // Holders of an unrecognised kind only get the frame logged.
                        AppHelper.logInfo("EqModelImpl", "onCustomDeviceNotify " + AppHelper.toHexString(data));
                        break;
                }
            }
            return;
        }
    }
}
