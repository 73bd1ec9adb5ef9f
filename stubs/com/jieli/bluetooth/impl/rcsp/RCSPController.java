// Stand-in for the JieLi RCSP SDK (not served): the app's entry to RCSP. The top of the operation
// chain (BaseOpImpl ... LightControlImpl) over the JL_BluetoothManager transport, plus the
// connection, ADV/key settings, voice-mode and dual-connection operations the app calls.
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.DeviceInfo;
import com.jieli.bluetooth.bean.device.double_connect.DoubleConnectionState;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.CustomResponse;
import com.jieli.bluetooth.constant.Command;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.CustomRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CommandBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RCSPController extends LightControlImpl {
    public static final int ERR_PARAMETER = 4097;
    private static volatile RCSPController instance;

    private final List<BTRcspEventCallback> btRcspEventCallbacks = new CopyOnWriteArrayList<>();

    /** Hands the transport's link events to every BTRcspEventCallback. */
    private final BluetoothCallbackImpl eventForwarder = new BluetoothCallbackImpl() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            for (BTRcspEventCallback cb : btRcspEventCallbacks) cb.onConnection(device, status);
        }

        @Override
        public void onSwitchConnectedDevice(BluetoothDevice device) {
            for (BTRcspEventCallback cb : btRcspEventCallbacks) cb.onSwitchConnectedDevice(device);
        }

        @Override
        public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
            for (BTRcspEventCallback cb : btRcspEventCallbacks) cb.onDeviceCommand(device, command);
        }

        @Override
        public void onDeviceResponse(BluetoothDevice device, CommandBase command) {
            for (BTRcspEventCallback cb : btRcspEventCallbacks) cb.onDeviceResponse(device, command);
        }

        @Override
        public void onSppDataNotification(BluetoothDevice device, byte[] data) {
            for (BTRcspEventCallback cb : btRcspEventCallbacks) cb.onSppDataNotification(device, data);
        }
    };

    private RCSPController(JL_BluetoothManager manager, BluetoothOption option) {
        super(manager, option);
        manager.addEventListener(eventForwarder);
    }

    public static RCSPController getInstance() {
        if (instance == null) {
            synchronized (RCSPController.class) {
                if (instance == null) instance = new RCSPController(new JL_BluetoothManager(), new BluetoothOption());
            }
        }
        return instance;
    }

    // ---- listeners ----

    public void addBTRcspEventCallback(BTRcspEventCallback callback) {
        if (callback == null || btRcspEventCallbacks.contains(callback)) return;
        btRcspEventCallbacks.add(callback);
        registerOnRcspEventListener(callback);
        getBluetoothManager().twsEventListenerHelper.addCallback(callback);
    }

    public void removeBTRcspEventCallback(BTRcspEventCallback callback) {
        if (callback == null) return;
        btRcspEventCallbacks.remove(callback);
        unregisterOnRcspEventListener(callback);
        getBluetoothManager().twsEventListenerHelper.removeCallback(callback);
    }

    // ---- connection ----

    public void connectDevice(BluetoothDevice device) {
        getBluetoothManager().connect(device);
    }

    public void disconnectDevice(BluetoothDevice device) {
        getBluetoothManager().disconnect(device);
    }

    public boolean isDeviceConnected() {
        return getUsingDevice() != null;
    }

    public boolean isDeviceConnected(BluetoothDevice device) {
        return getBluetoothManager().isConnected(device);
    }

    public BluetoothDevice getUsingDevice() {
        return getBluetoothManager().getUsingDevice();
    }

    public void switchUsingDevice(BluetoothDevice device) {
        getBluetoothManager().switchUsingDevice(device);
    }

    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return getBluetoothManager().sendDataToDevice(device, data);
    }

    // ---- ADV / key settings ----

    /** The ADV settings last read from the device (battery levels, keys), or null. */
    public ADVInfoResponse getADVInfo(BluetoothDevice device) {
        return getStatusManager().getADVInfo(device);
    }

    /** Turns the device's ADV-change notifications on or off. */
    public void controlAdvBroadcast(BluetoothDevice device, boolean enable, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildSetADVNotifyCmd(enable), new BooleanRcspActionCallback(callback));
    }

    /** Reads the device's ADV settings again; the value is the fresh ADVInfoResponse. */
    public void getDeviceSettingsInfo(BluetoothDevice device, int mask, OnRcspActionCallback<ADVInfoResponse> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetADVInfoCmd(mask),
                new CustomRcspActionCallback<>(callback, (dev, command) -> (ADVInfoResponse) command.getResponse()));
    }

    /** Changes one device setting (op 5 work mode, 6 dual connection); the value is the op. */
    public void modifyDeviceSettingsInfo(BluetoothDevice device, int op, byte[] value, OnRcspActionCallback<Integer> callback) {
        sendRcspCommand(device, CommandBuilder.buildDeviceSettingsCmd(op, value),
                new CustomRcspActionCallback<>(callback, (dev, command) -> op));
    }

    public void configKeySettings(BluetoothDevice device, List<ADVInfoResponse.KeySettings> list, OnRcspActionCallback<Integer> callback) {
        if (list == null || list.isEmpty()) {
            if (callback != null) callback.onError(device, new BaseError(ERR_PARAMETER, "key settings are empty."));
            return;
        }
        byte[] data = new byte[list.size() * 3];
        for (int i = 0; i < list.size(); i++) {
            ADVInfoResponse.KeySettings k = list.get(i);
            data[3 * i] = (byte) k.getKeyNum();
            data[3 * i + 1] = (byte) k.getAction();
            data[3 * i + 2] = (byte) k.getFunction();
        }
        sendRcspCommand(device, CommandBuilder.buildSetADVInfoCmd(data),
                new CustomRcspActionCallback<>(callback, (dev, command) -> command.getStatus()));
    }

    // ---- dual connection ----

    public boolean isSupportDoubleConnection(BluetoothDevice device) {
        DeviceInfo info = getDeviceInfo(device);
        return info != null && info.isSupportDoubleConnection();
    }

    public void queryDoubleConnectionState(BluetoothDevice device, OnRcspActionCallback<DoubleConnectionState> callback) {
        sendRcspCommand(device, CommandBuilder.buildDeviceSettingsCmd(Command.SETTINGS_DOUBLE_CONNECTION, null),
                new CustomRcspActionCallback<>(callback, (dev, command) -> {
                    byte[] data = ((CustomResponse) command.getResponse()).getData();
                    return new DoubleConnectionState(data != null && data.length > 1 && data[1] != 0);
                }));
    }

    // ---- voice (noise-control) modes ----

    /** Reads the current voice mode and the supported list; they also arrive as onCurrentVoiceMode/onVoiceModeList. */
    public void getAllVoiceModes(BluetoothDevice device, OnRcspActionCallback<List<VoiceMode>> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetSysInfoCmd(CommandBuilder.FUNCTION_PUBLIC, 1 << Command.ATTR_VOICE_MODE),
                new CustomRcspActionCallback<>(callback, (dev, command) -> {
                    List<VoiceMode> modes = new ArrayList<>();
                    List<AttrBean> attrs = ((com.jieli.bluetooth.bean.command.GetSysInfoCmd) command).getResponse().getAttrs();
                    for (AttrBean attr : attrs) {
                        if (attr.getType() == Command.ATTR_VOICE_MODE && attr.getAttrData().length > 1) {
                            for (int m = 0; m < 8; m++) {
                                if ((attr.getAttrData()[1] & (1 << m)) != 0) modes.add(new VoiceMode(m));
                            }
                        }
                    }
                    return modes;
                }));
    }
}
