package app.eq;

import android.bluetooth.BluetoothDevice;

import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import java.util.Arrays;
import java.util.List;

import app.bluetooth.device.BluetoothConnectionManager;
import app.keymap.mapping.ActionUiInfo;
import keyevent.ClickActionType;
import keyevent.KeyEventType;

/**
 * Key-settings query of the device page.
 * Device-manager products: device info 0x0A is their key map (key number 1..8 -> function), which
 * KeySettingModelImpl (observing commManager.keyMapInfo) turns into the V2 key UI for
 * keyMapV2Callback. RCSP products: the key settings of the ADV info (left key 1, right key 2;
 * gesture and function per key) become the key UI (ActionUiInfo) for keyMapCallback.
 */
public final class DeviceInfoQuery {
    /** Device info type of the device-manager key map. */
    public static final byte KEY_INFO = 0x0A;

    public final RCSPController rcspController = RCSPController.getInstance();
    public ResultCallback keyMapV2Callback;
    public ResultCallback keyMapCallback;
    /** Observer of the device-manager key map, registered on the first query. */
    public KeySettingModelImpl keyObserver;

    public final void query() {
        BluetoothConnectionManager manager = BluetoothConnectionManager.getInstance();
        if (keyObserver == null) {
            keyObserver = new KeySettingModelImpl(this);
            manager.commManager.keyMapInfo.observeForever(keyObserver);
        }
        if (DeviceModelImpl.isAncConnected()) {
            manager.commManager.sendRequest(new DeviceInfoRequest(KEY_INFO));
            return;
        }
        BluetoothDevice device = rcspController.getUsingDevice();
        ADVInfoResponse advInfo = device == null ? null : rcspController.getADVInfo(device);
        if (advInfo == null || advInfo.getKeySettingsList() == null) {
            return;
        }
        ActionUiInfo uiInfo = new ActionUiInfo();
        uiInfo.extraActions = Arrays.asList(ClickActionType.values());
        for (ADVInfoResponse.KeySettings settings : advInfo.getKeySettingsList()) {
            ClickActionType function = functionOf(settings.getFunction());
            boolean left = settings.getKeyNum() == 1;
            int action = settings.getAction();
            if (action == KeyEventType.CLICK.action) {
                if (left) uiInfo.leftOneClickAction = function; else uiInfo.rightOneClickAction = function;
            } else if (action == KeyEventType.DOUBLE_CLICK.action) {
                if (left) uiInfo.leftTwoClickAction = function; else uiInfo.rightTwoClickAction = function;
            } else if (action == KeyEventType.TRIPLE_HIT.action) {
                if (left) uiInfo.leftThreeClickAction = function; else uiInfo.rightThreeClickAction = function;
            } else if (action == KeyEventType.LONG_PRESS.action) {
                if (left) uiInfo.leftLongClickAction = function; else uiInfo.rightLongClickAction = function;
            }
        }
        if (keyMapCallback != null) keyMapCallback.onResult(uiInfo);
        // The device page redraws its key pages on eventData; RCSP pages read stateData, so no V2 keys go with it.
        if (keyMapV2Callback != null) keyMapV2Callback.onResult(null);
    }

    /** Null for a function code the app does not know. */
    public static ClickActionType functionOf(int code) {
        for (ClickActionType type : ClickActionType.values()) {
            if (type.function == code) {
                return type;
            }
        }
        return null;
    }

    /** Stops observing the key map. */
    public final void release() {
        if (keyObserver != null) {
            BluetoothConnectionManager.getInstance().commManager.keyMapInfo.removeObserver(keyObserver);
            keyObserver = null;
        }
    }
}
