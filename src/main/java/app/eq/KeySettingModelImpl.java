/*
 * Serves a DeviceInfoQuery in two roles. As an androidx Observer, it turns a map of key slot
 * numbers to function codes into an ActionUiInfoV2 and passes it to the query's keyMapV2Callback.
 * As an RCSP command callback, it answers each incoming command with an empty-parameter response
 * of status 0 and then asks the query to refresh through query(). Command errors are ignored.
 */
package app.eq;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.Observer;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;

import app.keymap.mapping.ActionUiInfoV2;
import app.model.KeyFunction;
import app.model.ClickType;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class KeySettingModelImpl implements Observer, RcspCommandCallback {

    public final DeviceInfoQuery model;

    @Override
    public final void onChanged(final Object value) {
        Map keySettings = (Map) value;
        AppHelper.log("KeySettingModelImpl", "deviceKeySettings: " + keySettings);
        // A null map produces no UI update.
        if (keySettings != null) {
            ActionUiInfoV2 uiInfo = new ActionUiInfoV2();
            final ClickType[] clickTypes = ClickType.values();
            final ArrayList<ClickType> clickTypeList = new ArrayList<ClickType>(clickTypes.length);
            for (final ClickType e : clickTypes) {
                Objects.requireNonNull(e);
                clickTypeList.add(e);
            }
            Collections.unmodifiableList(clickTypeList);

            final KeyFunction[] actionTypes = KeyFunction.values();
            final ArrayList<KeyFunction> actionTypeList = new ArrayList<KeyFunction>(actionTypes.length);
            for (final KeyFunction e : actionTypes) {
                Objects.requireNonNull(e);
                actionTypeList.add(e);
            }
            // Every key function is offered as an extra action, in enum declaration order.
            uiInfo.extraActions = Collections.unmodifiableList(actionTypeList);
            // 奇数键为左耳，偶数键为右耳
            uiInfo.leftOneClickAction = KeyFunction.fromCode((Integer) keySettings.get(1));
            // Within each ear, ascending slots map to single, double and triple tap, then long
            // press. For example, slot 4 is the right double tap and slot 7 is the left long
            // press.
            uiInfo.leftTwoClickAction = KeyFunction.fromCode((Integer) keySettings.get(3));
            uiInfo.leftThreeClickAction = KeyFunction.fromCode((Integer) keySettings.get(5));
            uiInfo.leftLongClickAction = KeyFunction.fromCode((Integer) keySettings.get(7));
            uiInfo.rightOneClickAction = KeyFunction.fromCode((Integer) keySettings.get(2));
            uiInfo.rightTwoClickAction = KeyFunction.fromCode((Integer) keySettings.get(4));
            uiInfo.rightThreeClickAction = KeyFunction.fromCode((Integer) keySettings.get(6));
            uiInfo.rightLongClickAction = KeyFunction.fromCode((Integer) keySettings.get(8));

            // The result is dropped when no keyMapV2Callback is set.
            ResultCallback callback = this.model.keyMapV2Callback;
            if (callback != null) {
                callback.onResult(uiInfo);
            }

        }

    }

    @Override
    public void onCommandResponse(final BluetoothDevice bluetoothDevice, final CommandBase response) {
        ((CustomCmd) response).setParam(new CustomParam(new byte[0]));
        response.setStatus(0);
        DeviceInfoQuery model = this.model;
        // The reply is sent before query() runs, so the device gets its response before the
        // refresh request.
        model.rcspController.sendRcspResponse(bluetoothDevice, response);
        AppHelper.log("KeySettingModelImpl", "setUI = " + response);
        model.query();
    }

    @Override
    public void onErrCode(final BluetoothDevice bluetoothDevice, final BaseError baseError) {
    }

    public KeySettingModelImpl(final DeviceInfoQuery model) {
        super();
        this.model = model;
    }

}
