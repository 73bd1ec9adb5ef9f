// Stand-in for the JieLi RCSP SDK (not served): the RCSP transport. It keeps one link per
// connected device and carries commands, device pushes and raw (OTA) data over it. The far end is
// the stand-in earbuds (standin.StandInEarbuds), reached in-process by address; a device nobody
// answers for fails to connect (status 2), as an unreachable device does.
// All events are delivered on the main thread.
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.DeviceInfo;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.constant.Command;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.tool.callback.TwsEventListenerHelper;
import com.jieli.bluetooth.utils.CommandBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInEarbuds;

public class JL_BluetoothManager implements IBluetoothManager, IBluetoothOperation {
    public static final int ERR_DEVICE_NOT_CONNECTED = 4114;
    /** Data block size of an RCSP link (the MTU minus the 3-byte ATT header). */
    public static final int DEFAULT_BLOCK = 20;

    private final List<IBluetoothEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TwsEventListenerHelper twsEventListenerHelper = new TwsEventListenerHelper();
    private BluetoothDevice usingDevice;

    /** One open link; the earbuds call back through it. */
    private final class Link implements StandInEarbuds.RcspPeer {
        final BluetoothDevice device;
        final StandInEarbuds earbuds;

        Link(BluetoothDevice device, StandInEarbuds earbuds) {
            this.device = device;
            this.earbuds = earbuds;
        }

        @Override
        public void onCommand(CommandBase command) {
            mainHandler.post(() -> {
                for (IBluetoothEventListener l : listeners) l.onDeviceCommand(device, command);
            });
        }

        @Override
        public void onBroadcast(DevBroadcastMsg message) {
            mainHandler.post(() -> {
                ADVInfoResponse adv = DeviceStatusManager.getInstance().getADVInfo(device);
                if (adv != null) {
                    adv.setLeftDeviceQuantity(message.getLeftDeviceQuantity());
                    adv.setRightDeviceQuantity(message.getRightDeviceQuantity());
                    adv.setChargingBinQuantity(message.getChargingBinQuantity());
                }
                twsEventListenerHelper.onDeviceBroadcast(device, message);
            });
        }

        @Override
        public void onData(byte[] data) {
            mainHandler.post(() -> {
                for (IBluetoothEventListener l : listeners) l.onSppDataNotification(device, data);
            });
        }

        @Override
        public void onLinkLost() {
            if (links.remove(device.getAddress()) == this) closed(device);
        }
    }

    public IBluetoothOperation getBluetoothOperation() {
        return this;
    }

    @Override
    public void addEventListener(IBluetoothEventListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void removeEventListener(IBluetoothEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void registerBluetoothCallback(IBluetoothEventListener callback) {
        addEventListener(callback);
    }

    @Override
    public void unregisterBluetoothCallback(IBluetoothEventListener callback) {
        removeEventListener(callback);
    }

    private void fireConnection(BluetoothDevice device, int status) {
        mainHandler.post(() -> {
            for (IBluetoothEventListener l : listeners) l.onConnection(device, status);
        });
    }

    /** Opens the RCSP link; the outcome arrives as onConnection (1 connected, 2 failed). */
    public void connect(BluetoothDevice device) {
        if (device == null) return;
        if (links.containsKey(device.getAddress())) {
            fireConnection(device, IBluetoothEventListener.CONNECTION_OK);
            return;
        }
        fireConnection(device, IBluetoothEventListener.CONNECTION_CONNECTING);
        StandInEarbuds earbuds = StandInEarbuds.at(device.getAddress());
        Link link = new Link(device, earbuds);
        if (earbuds == null || !earbuds.acceptRcsp(link)) {
            fireConnection(device, IBluetoothEventListener.CONNECTION_FAILED);
            return;
        }
        links.put(device.getAddress(), link);
        // The handshake: who the device is, then its ADV settings (battery, keys).
        CommandBase targetInfo = CommandBuilder.buildGetDeviceInfoCmd(-1);
        earbuds.rcspCommand(targetInfo);
        keep(device, targetInfo);
        CommandBase advInfo = CommandBuilder.buildGetADVInfoCmd(-1);
        earbuds.rcspCommand(advInfo);
        keep(device, advInfo);
        usingDevice = device;
        fireConnection(device, IBluetoothEventListener.CONNECTION_OK);
        mainHandler.post(earbuds::rcspLinkReady);
    }

    public void disconnect(BluetoothDevice device) {
        if (device == null) return;
        Link link = links.remove(device.getAddress());
        if (link == null) return;
        link.earbuds.releaseRcsp(link);
        closed(device);
    }

    private void closed(BluetoothDevice device) {
        DeviceStatusManager.getInstance().clearDeviceStatus(device);
        if (usingDevice != null && usingDevice.getAddress().equals(device.getAddress())) {
            usingDevice = links.isEmpty() ? null : links.values().iterator().next().device;
        }
        fireConnection(device, IBluetoothEventListener.CONNECTION_DISCONNECT);
    }

    /** Keeps what the SDK remembers of a device from the answers it sees. */
    private void keep(BluetoothDevice device, CommandBase command) {
        if (command.getStatus() != 0) return;
        if (command.getId() == Command.CMD_GET_TARGET_INFO && command.getResponse() instanceof TargetInfoResponse) {
            TargetInfoResponse r = (TargetInfoResponse) command.getResponse();
            DeviceInfo info = new DeviceInfo();
            info.setName(r.getName());
            info.setVersionName(r.getVersionName());
            info.setVersionCode(r.getVersionCode());
            info.setBleAddr(r.getBleAddr());
            info.setEdrAddr(r.getEdrAddr());
            info.setSupportDoubleConnection(r.isSupportDoubleConnection());
            DeviceStatusManager.getInstance().updateDeviceInfo(device, info);
        } else if (command.getId() == Command.CMD_ADV_GET_INFO && command.getResponse() instanceof ADVInfoResponse) {
            DeviceStatusManager.getInstance().updateADVInfo(device, (ADVInfoResponse) command.getResponse());
        }
    }

    public boolean isConnected(BluetoothDevice device) {
        return device != null && links.containsKey(device.getAddress());
    }

    public BluetoothDevice getUsingDevice() {
        return usingDevice;
    }

    public void switchUsingDevice(BluetoothDevice device) {
        if (isConnected(device)) {
            usingDevice = device;
            for (IBluetoothEventListener l : listeners) l.onSwitchConnectedDevice(device);
        }
    }

    @Override
    public void sendCommandAsync(BluetoothDevice device, CommandBase command, int timeoutMs, RcspCommandCallback callback) {
        Link link = device == null ? null : links.get(device.getAddress());
        if (link == null) {
            mainHandler.post(() -> {
                if (callback != null) callback.onErrCode(device, new BaseError(ERR_DEVICE_NOT_CONNECTED, "Device is not connected."));
            });
            return;
        }
        mainHandler.post(() -> {
            if (links.get(device.getAddress()) != link) {
                if (callback != null) callback.onErrCode(device, new BaseError(ERR_DEVICE_NOT_CONNECTED, "Device is not connected."));
                return;
            }
            link.earbuds.rcspCommand(command);
            keep(device, command);
            if (command.getId() == Command.CMD_ADV_SETTINGS && command.getStatus() == 0) {
                // Changed key settings: the SDK reads the ADV settings again, so getADVInfo is current.
                CommandBase advInfo = CommandBuilder.buildGetADVInfoCmd(-1);
                link.earbuds.rcspCommand(advInfo);
                keep(device, advInfo);
            }
            for (IBluetoothEventListener l : listeners) l.onDeviceResponse(device, command);
            if (callback != null) callback.onCommandResponse(device, command);
        });
    }

    /**
     * Empty in this stub, so the reply is never passed on to the device, while the SDK's
     * sendCommandResponse sends the phone's reply to the device over the link.
     */
    @Override
    public void sendCommandResponse(BluetoothDevice device, CommandBase command) {
        // The earbuds take no action on the phone's replies to their commands.
    }

    /** Raw data (OTA frames) to the device. */
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        Link link = device == null ? null : links.get(device.getAddress());
        if (link == null) return false;
        mainHandler.post(() -> link.earbuds.otaData(data));
        return true;
    }

    @Override
    public boolean isConnectedBLEDevice(BluetoothDevice device) {
        // The RCSP link to the earbuds is a classic (SPP) link.
        return false;
    }

    /**
     * Always null in this stub, even for a connected device, while the SDK gives the BluetoothGatt
     * of a device that is linked over BLE.
     */
    @Override
    public BluetoothGatt getDeviceGatt(BluetoothDevice device) {
        return null;
    }

    @Override
    public int getBleMtu(BluetoothDevice device) {
        return DEFAULT_BLOCK;
    }

    /**
     * Always null in this stub, while the SDK gives the BluetoothGatt of the BLE-connected device
     * when there is one.
     */
    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return null;
    }
}
