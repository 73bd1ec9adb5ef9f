/*
 * Lets one RCSP event callback class serve several owners, chosen by type: 0 is a DeviceRegistry,
 * 1 a DeviceListModel, 2 a DeviceModelImpl, 3 a DeviceModel, and any other value a
 * DeviceScanModelImpl. On each event, target is cast to the class that matches type. Battery
 * broadcasts, custom commands, voice modes and connection status then become calls on that owner.
 * Types 2 and 3 run the same logic against two different model classes. Type and target must
 * agree, or the casts throw ClassCastException.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.music.PlayModeInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;

import java.util.HashMap;
import java.util.List;

import app.model.AncMode;
import app.callback.CallbackDispatcher;
import app.device2.DeviceModelDispatcher;
import app.device2.LiveDataDispatcher;
import app.eq.ValueListener;
import app.eq.DeviceListModel;
import app.eq.DeviceModel;
import app.eq.DeviceModelImpl;
import app.eq.DeviceScanModelImpl;
import app.eq.StatusListener;
import app.keymap.mapping.BatteryInfo2;
import app.keymap.mapping.DeviceRecord;
import app.listener.DeviceScanActions;

import app.product.ProductType;
import app.tools.AppTools;
import app.util.AppHelper;

public final class RcspEventCallback extends BTRcspEventCallback {
    /**
     * Chooses the branch in every callback, and therefore the class that target is cast to.
     */
    public final int type;
    /**
     * The owner that receives the translated events, stored untyped so that one field fits all
     * five owner classes.
     */
    public final Object target;

    @Override
    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg msg) {
        super.onDeviceBroadcast(device, msg);
        // Only types 2 and 3 react to broadcasts. Each builds a BatteryInfo2 from the left, right
        // and charging-bin quantities and passes it to the model's battery listener.
        switch (type) {
            case 2: {
                BatteryInfo2 batteryInfo = new BatteryInfo2();
                batteryInfo.leftBattery = msg.getLeftDeviceQuantity();
                batteryInfo.rightBattery = msg.getRightDeviceQuantity();
                batteryInfo.caseBattery = msg.getChargingBinQuantity();
                StatusListener batteryListener = ((DeviceModelImpl) target).batteryListener;
                // The listener is optional, and while it is null the battery reading is dropped.
                if (batteryListener != null) {
                    batteryListener.dispatch(batteryInfo);
                }
                break;
            }
            case 3: {
                BatteryInfo2 batteryInfo = new BatteryInfo2();
                batteryInfo.leftBattery = msg.getLeftDeviceQuantity();
                batteryInfo.rightBattery = msg.getRightDeviceQuantity();
                batteryInfo.caseBattery = msg.getChargingBinQuantity();
                // Same as the type 2 branch, but DeviceModel holds a ValueListener instead of a
                // StatusListener.
                ValueListener batteryListener = ((DeviceModel) target).batteryListener;
                if (batteryListener != null) {
                    batteryListener.dispatch(batteryInfo);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase base) {
        //命令回调后需要回消息给远端
        switch (type) {
            case 2:
            case 3:
                // Only commands with id 255 are handled as CustomCmd. Other ids are dropped
                // without reply for types 2 and 3, because the return below skips the base class.
                if (base.getId() == 255) {
                    CustomCmd customCmd = (CustomCmd) base;
                    CustomParam param = (CustomParam) customCmd.getParam();
                    // A custom command with no parameter carries nothing to apply, so it is only
                    // answered when a reply is due.
                    if(param == null){
                        // A reply goes out only for commands whose type is 2: the parameter
                        // becomes an empty CustomParam, the status becomes 0, and the same command
                        // object is sent back through the owner's rcspController.
                        if (base.getType() == 2) {
                            customCmd.setParam(new CustomParam(new byte[0]));
                            customCmd.setStatus(0);
                            // For DeviceModelImpl the break leaves the switch after its reply, so
                            // the DeviceModel send below runs only for type 3.
                            if(type==2){
                                ((DeviceModelImpl) target).rcspController.sendRcspResponse(device, customCmd);
                                break;
                            }
                            ((DeviceModel) target).rcspController.sendRcspResponse(device, customCmd);
                        }
                    }else {
                        byte[] data = ((CustomParam) customCmd.getParam()).getData();
                        AncMode ancMode=null;
                        // A payload whose first byte is 1 sets the ANC mode from its second byte:
                        // 0 OFF, 1 ANC_Common, 2 ANC_Deep, 3 PASS. For example {1, 2} gives
                        // ANC_Deep, while {1, 7}, {2, 0} or a one-byte payload leave ancMode null,
                        // and the mode is not changed.
                        if (data != null && data.length > 1 && data[0] == 1) {
                            switch (data[1]) {
                                case 0:
                                    ancMode=AncMode.OFF;
                                    break;
                                case 1:
                                    ancMode=AncMode.ANC_Common;
                                    break;
                                case 2:
                                    ancMode=AncMode.ANC_Deep;
                                    break;
                                case 3:
                                    ancMode=AncMode.PASS;
                                    break;
                            }
                        }
                        if (ancMode != null) {
                            if(type==2) ((DeviceModelImpl) target).setAncMode(ancMode);
                            else ((DeviceModel) target).setAncMode(ancMode);
                        }

                        AppHelper.toHex(data);
                        Log.i("DeviceModelImpl", "onDeviceCommand: " + AppHelper.toHex(data));
                        // The reply rule matches the null-parameter case: only type 2 commands get
                        // an empty-payload, status-0 response, and only after any ANC change is
                        // applied.
                        if (base.getType() == 2) {
                            customCmd.setParam(new CustomParam(new byte[0]));
                            customCmd.setStatus(0);
                            if(type==2) ((DeviceModelImpl) target).rcspController.sendRcspResponse(device, customCmd);
                            else ((DeviceModel) target).rcspController.sendRcspResponse(device, customCmd);
                        }
                    }
                }
                // Returns without calling the base class, so types 2 and 3 fully own custom
                // command handling.
                return;
            default:
                // Owners other than the two device models leave commands to the base class.
                super.onDeviceCommand(device, base);
                break;

        }
    }

    @Override
    public void onConnection(BluetoothDevice device, int status) {
        switch (type) {
            case 0:
                super.onConnection(device, status);
                // Status 1 counts as connected for the registry. It stores the MAC as the current
                // address, and if that MAC already has a DeviceRecord it turns advertising
                // broadcast off through the controller, with a dispatcher bound to the registry.
                if (status == 1) {
                    DeviceManager.instance.setCurrentAddress(device.getAddress());
                    // The lookup uses the static devices map, keyed by MAC address, so only
                    // devices the registry already holds trigger the broadcast call.
                    DeviceRecord deviceRecord = (DeviceRecord) DeviceRegistry.devices.get(device.getAddress());

                    if (deviceRecord != null) {
                        DeviceRegistry registry = (DeviceRegistry) target;
                        BluetoothDevice bluetoothDevice = AppTools.getRemoteDevice(device.getAddress());
                        RCSPController.getInstance().controlAdvBroadcast(bluetoothDevice, false, new CallbackDispatcher(8, registry));
                    }
                }
                return;
            case 1:
                super.onConnection(device, status);
                AppHelper.logInfo("DeviceListModelImpl", "BTRcspEventCallback onConnection mac = " + device.getAddress() + " status = " + status);
                // Statuses 0 and 2 both mark the list disconnected and status 1 marks it
                // connected. Any other status leaves the flag as it was.
                switch (status) {
                    case 0:
                    case 2:
                        ((DeviceListModel) target).setConnected(false);
                        break;
                    case 1:
                        ((DeviceListModel) target).setConnected(true);
                        break;
                }
                return;
            case 2:
                super.onConnection(device, status);
                // Statuses 1 and 4 both turn double mode on, and 0 and 2 turn it off. Other
                // statuses change nothing, and the line after the switch logs every status.
                switch (status) {
                    case 0:
                        ((DeviceModelImpl) target).setDoubleMode(false);
                        Log.i("DeviceModelImpl", "9988771 ");
                        break;
                    case 1:
                    case 4:
                        ((DeviceModelImpl) target).setDoubleMode(true);
                        Log.i("DeviceModelImpl", "9988774 ");
                        break;
                    case 2:
                        ((DeviceModelImpl) target).setDoubleMode(false);
                        Log.i("DeviceModelImpl", "9988771 ");
                        break;
                }
                AppHelper.logInfo("DeviceModelImpl", "BTRcspEventCallback onConnection mac = " + device.getAddress() + " status = " + status);
                return;
            case 3:
                super.onConnection(device, status);
                // Same status mapping as type 2, applied to a DeviceModel.
                switch (status) {
                    case 0:
                        ((DeviceModel) target).setDoubleMode(false);
                        Log.i("DeviceModelImpl", "9988771 ");
                        break;
                    case 1:
                    case 4:
                        ((DeviceModel) target).setDoubleMode(true);
                        Log.i("DeviceModelImpl", "9988774 ");
                        break;
                    case 2:
                        ((DeviceModel) target).setDoubleMode(false);
                        Log.i("DeviceModelImpl", "9988771 ");
                        break;
                }
                AppHelper.logInfo("DeviceModelImpl", "BTRcspEventCallback onConnection mac = " + device.getAddress() + " status = " + status);
                return;
            default:
                super.onConnection(device, status);
                AppHelper.logInfo("DeviceScanModelImpl", "BTRcspEventCallback onConnection mac = " + device.getAddress() + " status = " + status);
                DeviceScanModelImpl impl;
                HashMap connections;

                impl = (DeviceScanModelImpl) target;

                // Only addresses with a pending entry in connections are handled. A status for any
                // other device is logged and ignored.
                DeviceScanActions actions = (DeviceScanActions) impl.connections.get(device.getAddress());
                if (actions != null) {
                    connections = impl.connections;
                    switch (status) {
                        // Status 2 shows the failure and drops the pending entry, so a later
                        // status for this address is ignored.
                        case 2:
                            actions.showConnectFailure();
                            connections.remove(device.getAddress());
                            return;

                        case 1:
                        // Statuses 1 and 4 finish the connection. A known record is marked
                        // connected, added to the registry, saved in the background and has its
                        // advertising broadcast turned off. Then the screen actions are finished
                        // and the pending entry is removed. Statuses such as 0 leave the entry
                        // pending.
                        case 4:
                            DeviceRecord deviceRecord = (DeviceRecord) impl.devices.get(device.getAddress());
                            if (deviceRecord != null) {
                                deviceRecord.connected = true;
                                DeviceRegistry registry = DeviceRegistry.instance;
                                registry.addDevice(deviceRecord);
                                DeviceRegistry.saveDeviceAsync(deviceRecord);
                                BluetoothDevice bluetoothDevice = AppTools.getRemoteDevice(device.getAddress());
                                RCSPController.getInstance().controlAdvBroadcast(bluetoothDevice, false, new CallbackDispatcher(8, registry));
                            }
                            actions.forgetAndFinish();
                            connections.remove(device.getAddress());

                    }
                }

                return;

        }
    }

    @Override
    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode) {
        // Types 2 and 3 take the reported voice mode as the ANC mode and skip the base class.
        // Other types pass the event to the base class only.
        switch (type) {
            case 2:
                AppHelper.logInfo("DeviceModelImpl", "onCurrentVoiceMode " + voiceMode);
                // For the U3_pro product, voice-mode reports are ignored, so in this class its ANC
                // mode changes only through custom command payloads in onDeviceCommand.
                if(DeviceManager.instance.getCurrentProductType()!= ProductType.U3_pro) ((DeviceModelImpl) target).setAncMode(AncMode.fromMode(voiceMode.getMode()));
                return;
            case 3:
                AppHelper.logInfo("DeviceModelImpl", "onCurrentVoiceMode " + voiceMode);
                if(DeviceManager.instance.getCurrentProductType()!= ProductType.U3_pro) ((DeviceModel) target).setAncMode(AncMode.fromMode(voiceMode.getMode()));
                return;
            default:
                super.onCurrentVoiceMode(device, voiceMode);
                return;
        }
    }

    @Override
    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo playModeInfo) {
        // The base class always runs first; types 2 and 3 add only a log line.
        super.onPlayModeChange(device, playModeInfo);
        switch (type) {
            case 2:
                AppHelper.logInfo("DeviceModelImpl", "onDeviceModeChange " + playModeInfo);
                break;
            case 3:
                AppHelper.logInfo("DeviceModelImpl", "onDeviceModeChange " + playModeInfo);
                break;
        }
    }

    @Override
    public void onVoiceModeList(BluetoothDevice device, List voiceModeList) {
        switch(type) {
            case 2:
                super.onVoiceModeList(device, voiceModeList);
                ((DeviceModelImpl) target).deviceList = voiceModeList;
                AppHelper.logInfo("DeviceModelImpl", "VoiceModeList = " + ((DeviceModelImpl) target).deviceList);
                return;
            case 3:
                super.onVoiceModeList(device, voiceModeList);
                ((DeviceModel) target).deviceList = voiceModeList;
                AppHelper.logInfo("DeviceModelImpl", "VoiceModeList = " + ((DeviceModel) target).deviceList);
                return;
            default:
                super.onVoiceModeList(device, voiceModeList);
                return;

        }
    }

    /**
     * typeValue must be one of the owner codes matched above, with typeTarget an instance of the
     * matching class.
     */
    public RcspEventCallback(int typeValue, Object typeTarget) {
        this.type = typeValue;
        this.target = typeTarget;
    }
}
