/*
 * Base of the RCSP operation classes: it wraps an IBluetoothManager, subscribes to its command and
 * response events when constructed, and turns system-info traffic from the device into attribute
 * updates through an RcspDataHandler that reports to registered OnRcspEventListener objects.
 * Outgoing requests go through sendRcspCommand, which resends a command while the device answers
 * with status 3, then forwards the final response or error to the caller's callback. Each public
 * operation builds one command with CommandBuilder and wraps the caller's callback in a Boolean or
 * custom result adapter. destroy detaches the event subscription and releases the listeners.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.device.DeviceInfo;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.constant.Command;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.IBaseOp;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.CommonResponseParser;
import com.jieli.bluetooth.interfaces.rcsp.callback.CustomRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspEventListener;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.tool.RcspDataHandler;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.CommandBuilder;

import java.util.List;

class BaseOpImpl implements IBaseOp {
    private final String tag = "BaseOpImpl";
    protected final IBluetoothManager mBluetoothManager;
    protected final BluetoothOption mOption;
    /**
     * Shared by the data handler and the register and unregister methods, so listeners added here
     * receive the attributes parsed from device commands and responses.
     */
    protected final RcspEventListenerManager mRcspEventListenerManager = new RcspEventListenerManager();
    protected final RcspDataHandler mRcspDataHandler;
    /**
     * Bound to the main looper, so delayed resends of busy commands run on the main thread.
     */
    protected final Handler mUIHandler = new Handler(Looper.getMainLooper());
    //region Bluetooth Callback
    private final BluetoothCallbackImpl mBluetoothCallback = new BluetoothCallbackImpl() {
        @Override
        public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
            // Both hooks only forward to the private handlers below, and each handler ignores null
            // commands and ids rejected by Command.isValidCmd.
            handleRcspCommand(device, command);
        }

        @Override
        public void onDeviceResponse(BluetoothDevice device, CommandBase command) {
            handleRcspResponse(device, command);
        }
    };

    //endregion

    public BaseOpImpl(IBluetoothManager bluetoothManager, BluetoothOption option) {
        this.mBluetoothManager = bluetoothManager;
        this.mOption = option;
        this.mRcspDataHandler = new RcspDataHandler(mRcspEventListenerManager);
        // Because the subscription starts in the constructor, every instance receives events from
        // creation on, and destroy is the only place here that removes it.
        this.mBluetoothManager.addEventListener(mBluetoothCallback);
    }

    //region Private Method

    /**
     * 处理来自设备的RCSP命令
     *
     * @param device  蓝牙设备
     * @param command 设备命令
     */
    private void handleRcspCommand(BluetoothDevice device, CommandBase command) {
        // Only id 9 is acted on, and its command is treated as an UpdateSysInfoCmd; a null
        // parameter is ignored, otherwise the function and attribute list are handed to the data
        // handler for parsing and dispatch to listeners.
        if (command != null && Command.isValidCmd(command.getId())) {
            switch (command.getId()) {
                case 9:
                    UpdateSysInfoParam param = ((UpdateSysInfoCmd) command).getParam();
                    if (param == null) return;
                    mRcspDataHandler.parseAttrMessage(device, param.getFunction(), param.getAttrBeanList());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理来自设备的RCSP指令的响应
     *
     * @param device  蓝牙设备
     * @param command 设备命令
     */
    private void handleRcspResponse(BluetoothDevice device, CommandBase command) {
        // Only id 7 replies with status 0 are parsed; the GetSysInfoCmd response goes through the
        // same parser as device-pushed updates, so requested and pushed system info reach
        // listeners the same way, while a nonzero status or a null response is ignored.
        if (command != null && Command.isValidCmd(command.getId())) {
            switch (command.getId()) {
                case 7: {
                    if (command.getStatus() == 0) {
                        SysInfoResponse response = ((GetSysInfoCmd) command).getResponse();
                        if (response == null) return;
                        mRcspDataHandler.parseAttrMessage(device, response.getFunction(), response.getAttrs());
                    }
                }
                break;
                default:
                    break;
            }
        }
    }
    //endregion

    @Override
    public void destroy() {
        // The event subscription is removed before the listeners are released.
        mBluetoothManager.removeEventListener(mBluetoothCallback);
        mRcspEventListenerManager.release();
    }

    /**
     * 发送RCSP命令
     *
     * @param device   蓝牙设备
     * @param cmd      命令
     * @param callback 回调接口
     */
    public void sendRcspCommand(BluetoothDevice device, CommandBase cmd, RcspCommandCallback callback) {
        // Uses the timeout from the BluetoothOption given at construction.
        sendRcspCommand(device, cmd, mOption.getTimeoutMs(), callback);
    }

    /**
     * 发送RCSP命令
     *
     * @param device    设备
     * @param cmd       命令
     * @param timeoutMs 超时时间，单位：毫秒
     * @param callback  回调接口
     */
    public void sendRcspCommand(BluetoothDevice device, CommandBase cmd, int timeoutMs, RcspCommandCallback callback) {
        // Wraps the caller's callback so busy replies are resent transparently; reTry lives in
        // this anonymous callback, so each call of this method has its own counter.
        mBluetoothManager.sendCommandAsync(device, cmd, timeoutMs, new RcspCommandCallback() {
            int reTry = 0;

            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase command) {
                // status 3: device busy, retry up to 3 times after a short delay
                if (3 == command.getStatus() && ++reTry < 3) {
                    RcspCommandCallback self = this;
                    // The resend reuses the returned command object, the same timeout and this
                    // same callback instance, so the counter carries over between attempts; it
                    // fires after 500 ms.
                    mUIHandler.postDelayed(() -> mBluetoothManager.sendCommandAsync(device, command, timeoutMs, self), 500);
                } else {
                    // Any non-busy reply, or the last busy one, ends the retry cycle and goes to
                    // the caller.
                    reTry = 0;
                    if(null != callback) {
                        callback.onCommandResponse(device, command);
                    }
                }
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                // Errors are never retried; they go straight to the caller, and a null caller
                // callback drops both outcomes silently.
                reTry = 0;
                if(null != callback) {
                    callback.onErrCode(device, error);
                }
            }
        });
    }

    /**
     * 发送RCSP回应指令
     *
     * @param device  设备
     * @param command RCSP的响应
     */
    public void sendRcspResponse(BluetoothDevice device, CommandBase command) {
        // Sends the given command back to the device as a reply, with no retry and no callback.
        mBluetoothManager.sendCommandResponse(device, command);
    }

    /**
     * 获取地址管理工具
     */
    public DeviceAddrManager getAddrManager() {
        return DeviceAddrManager.getInstance();
    }

    /**
     * 获取蓝牙管理者对象
     */
    public JL_BluetoothManager getBluetoothManager() {
        // The cast requires the manager passed to the constructor to be a JL_BluetoothManager;
        // getBtOperation relies on it too.
        return (JL_BluetoothManager) mBluetoothManager;
    }

    @Override
    public BluetoothOption getBluetoothOption() {
        return mOption;
    }

    /**
     * 获取蓝牙操作对象
     */
    public IBluetoothOperation getBtOperation() {
        return getBluetoothManager().getBluetoothOperation();
    }

    @Override
    public void getCurrentDevModeInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Requests system info with function -1 and attribute mask 64.
        getDevSysInfo(device, -1, 64, callback);
    }

    @Override
    public void getDevStorageInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Same request as above, with attribute mask 4.
        getDevSysInfo(device, -1, 4, callback);
    }

    @Override
    public void getDevSysInfo(BluetoothDevice device, int function, int sysInfoAttrMask,
                              OnRcspActionCallback<Boolean> callback) {
        // The function number is narrowed to a byte by CHexConver.intToByte, while the mask is
        // passed as an int.
        sendRcspCommand(device, CommandBuilder.buildGetSysInfoCmd(CHexConver.intToByte(function), sysInfoAttrMask)
                , new BooleanRcspActionCallback(callback));
    }

    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        // Reads the DeviceInfo held by the DeviceStatusManager singleton; no command is sent.
        return getStatusManager().getDeviceInfo(device);
    }

    /**
     * 获取设备状态管理工具
     */
    public DeviceStatusManager getStatusManager() {
        return DeviceStatusManager.getInstance();
    }

    @Override
    public void rebootDevice(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildRebootCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void registerOnRcspEventListener(OnRcspEventListener listener) {
        // Listeners stay in the shared manager until they are unregistered or destroy releases it.
        mRcspEventListenerManager.registerRcspEventListener(listener);
    }

    @Override
    public void requestDeviceInfo(BluetoothDevice device, int infoType, OnRcspActionCallback<DeviceInfo> callback) {
        // The reply is not decoded here: the parser returns whatever DeviceInfo the status manager
        // holds for the device when the reply arrives.
        sendRcspCommand(device, CommandBuilder.buildGetDeviceInfoCmd(infoType)
                , new CustomRcspActionCallback(callback, new CommonResponseParser<DeviceInfo>() {
                    @Override
                    public DeviceInfo obtainResult(BluetoothDevice device, CommandBase command) {
                        return getDeviceInfo(device);
                    }
                }));
    }

    @Override
    public void setDevSysInfo(BluetoothDevice device, int attrFunc, List<AttrBean> beanList
            , OnRcspActionCallback<Boolean> callback) {
        // attrFunc is narrowed to a byte; the attribute list goes to the builder unchanged.
        sendRcspCommand(device, CommandBuilder.buildSetSysInfoCmd(CHexConver.intToByte(attrFunc), beanList)
                , new BooleanRcspActionCallback(callback));
    }

    @Override
    public void switchDeviceMode(BluetoothDevice device, int devMode, OnRcspActionCallback<Boolean> callback) {
        // devMode is narrowed to a byte before the switch command is built.
        sendRcspCommand(device, CommandBuilder.buildSwitchModeCmd(CHexConver.intToByte(devMode))
                , new BooleanRcspActionCallback(callback));
    }

    @Override
    public void unregisterOnRcspEventListener(OnRcspEventListener listener) {
        mRcspEventListenerManager.unregisterRcspEventListener(listener);
    }
}
