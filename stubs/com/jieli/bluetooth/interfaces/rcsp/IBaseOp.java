// Stand-in for the JieLi RCSP SDK (not served): the operations BaseOpImpl implements.
package com.jieli.bluetooth.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.device.DeviceInfo;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.CommonResponseParser;
import com.jieli.bluetooth.interfaces.rcsp.callback.CustomRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspEventListener;
import java.util.List;

public interface IBaseOp {
    void destroy();

    BluetoothOption getBluetoothOption();

    void getCurrentDevModeInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);

    void getDevStorageInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);

    void getDevSysInfo(BluetoothDevice device, int function, int sysInfoAttrMask, OnRcspActionCallback<Boolean> callback);

    void rebootDevice(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);

    void registerOnRcspEventListener(OnRcspEventListener listener);

    void requestDeviceInfo(BluetoothDevice device, int infoType, OnRcspActionCallback<DeviceInfo> callback);

    void setDevSysInfo(BluetoothDevice device, int attrFunc, List<AttrBean> beanList , OnRcspActionCallback<Boolean> callback);

    void switchDeviceMode(BluetoothDevice device, int devMode, OnRcspActionCallback<Boolean> callback);

    void unregisterOnRcspEventListener(OnRcspEventListener listener);
}
