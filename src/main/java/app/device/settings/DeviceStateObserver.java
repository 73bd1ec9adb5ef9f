/*
 * Observes LiveData values for the device settings fragment and routes each value by the type
 * fixed at construction. Type 0 handles connection changes. On connect it sends the device
 * queries, either as DeviceInfoRequest packets through BluetoothConnectionManager when
 * DeviceModelImpl.isAncConnected() is true, or through the model's RCSPController. It then reloads
 * currentDevice and lays out the screen for it. On disconnect it blanks the battery readouts.
 * Types 1 to 4 mirror ANC mode, battery, work mode and dual-connection state into the binding.
 * Every other type, including the 6 and 7 it hands to the key adapters, rebuilds the key-setting
 * pager.
 */
package app.device.settings;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v4.media.WorkHolder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.DeviceStepRunnable;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.Observer;

import app.device.DeviceRegistry;

import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.selviro.melody.R;
import com.selviro.melody.ui.HomeActivity;


import java.util.ArrayList;
import java.util.List;

import app.eq.CommandResponder;
import app.eq.DeviceModelImpl;
import app.eq.StatusListener;
import app.eq.PowerListener;
import app.bluetooth.device.BluetoothConnectionManager;
import app.keymap.mapping.ActionUiInfo;
import app.keymap.mapping.ActionUiInfoV2;
import app.keymap.mapping.BatteryInfo2;
import app.keymap.mapping.DeviceConfig;
import app.keymap.mapping.DeviceRecord;
import app.model.AncMode;
import app.model.DoubleMode;
import app.model.WorkMode;
import app.product.ProductType;
import app.util.AppHelper;
import app.model.DeviceBasicInfo;

public final class DeviceStateObserver implements Observer {

    @Override
    public final void onChanged(Object value) {
        DeviceFragment fragment = this.fragment;
        // Each branch casts value to its own model class, so an observer must only be attached to
        // LiveData of the matching type, or the cast throws ClassCastException.
        switch (type) {
                case 0:
                    // 设备连接状态
                    boolean connected = (boolean) value;
                    // The label text and its selected state both follow the connected flag, so the
                    // style can change with the state.
                    fragment.binding.tvConnectionState.setText(connected ? R.string.connected : R.string.disconnect);
                    fragment.binding.tvConnectionState.setSelected(connected);
                    if (connected) {
                        DeviceRegistry registry = DeviceRegistry.instance;
                        registry.getCurrentDevice();
                        DeviceModelImpl model = fragment.deviceViewModel.manager;
                        // isAncConnected() is static and chooses the transport for this whole
                        // connect sequence. When it is true, each query goes as a
                        // DeviceInfoRequest with a one-byte argument. Otherwise the RCSP calls
                        // below are used.
                        if (DeviceModelImpl.isAncConnected()) {
                            BluetoothConnectionManager.getInstance().commManager.sendRequest(new DeviceInfoRequest((byte) 0x01));
                        } else {
                            DeviceRecord current = registry.getCurrentDevice();
                            // A null current device skips the background query but still allows
                            // the ADV battery read below.
                            if (current != null && ProductType.getProductInfo(current.kind).getType() == 3) {
                                // product type 3: the query runs on the shared thread pool
                                Context context = AppHelper.appContext;
                                WorkHolder task = new WorkHolder(new CommandResponder(model, 3));
                                // The WorkHolder wraps a CommandResponder for the model. It is
                                // passed with 12 and the app context to DeviceStepRunnable, which
                                // executeOnDiskIO runs off the main thread.
                                ArchTaskExecutor.getInstance().executeOnDiskIO(new DeviceStepRunnable(task, 12, context));
                            }
                            BluetoothDevice usingDevice = RCSPController.getInstance().getUsingDevice();
                            // The battery levels come from the ADV info held for the device in
                            // use. A null response, or no batteryListener, means no battery push
                            // from here.
                            ADVInfoResponse advInfoResponse = model.rcspController.getADVInfo(usingDevice);
                            if (advInfoResponse != null) {
                                BatteryInfo2 batteryInfo2 = new BatteryInfo2();
                                // The left and right earbud quantities and the charging bin
                                // quantity fill the left, right and case fields in that order.
                                batteryInfo2.leftBattery = advInfoResponse.getLeftDeviceQuantity();
                                batteryInfo2.rightBattery = advInfoResponse.getRightDeviceQuantity();
                                batteryInfo2.caseBattery = advInfoResponse.getChargingBinQuantity();
                                StatusListener batteryListener = model.batteryListener;
                                if (batteryListener != null) {
                                    batteryListener.dispatch(batteryInfo2);
                                }
                            }
                        }
                        // dual-device connection state
                        DeviceModelImpl model3 = fragment.deviceViewModel.manager;
                        RCSPController controller3 = model3.rcspController;
                        BluetoothDevice usingDevice3;
                        // usingDevice3 is assigned inside this log argument, so removing the log
                        // line would leave the next call without its device. The support check is
                        // only logged, and the state query below is sent either way.
                        Log.i("999888999", "" + controller3.isSupportDoubleConnection(usingDevice3 = controller3.getUsingDevice()));
                        // The CommandResponder built with code 4 receives the dual-connection
                        // reply.
                        controller3.queryDoubleConnectionState(usingDevice3, new CommandResponder(model3, 4));
                        DeviceModelImpl model4 = fragment.deviceViewModel.manager;
                        if (DeviceModelImpl.isAncConnected()) {
                            BluetoothConnectionManager.getInstance().commManager.sendRequest(new DeviceInfoRequest((byte) 0x08));
                        } else {
                            RCSPController controller4 = model4.rcspController;
                            // The settings query passes 32 as its argument and a PowerListener
                            // built with code 3 to receive the result.
                            controller4.getDeviceSettingsInfo(controller4.getUsingDevice(), 32, new PowerListener(model4, 3));
                        }
                        DeviceModelImpl model5 = fragment.deviceViewModel.manager;
                        if (DeviceModelImpl.isAncConnected()) {
                            BluetoothConnectionManager.getInstance().commManager.sendRequest(new DeviceInfoRequest((byte) 0x0C));
                        } else {
                            byte[] bytes = {0x01, -0x01};
                            // The two payload bytes are logged as hex before they are wrapped into
                            // a custom RCSP command.
                            AppHelper.log("DeviceModelImpl", "SEND " + AppHelper.toHex(bytes));
                            CommandBase command = CommandBuilder.buildCustomCmd(bytes);
                            RCSPController controller5 = model5.rcspController;
                            // Two requests go to the same device with separate listeners: the
                            // custom command to a PowerListener with code 0, and the voice-mode
                            // list to a CommandResponder with code 0.
                            controller5.sendRcspCommand(controller5.getUsingDevice(), command, new PowerListener(model5, 0));
                            controller5.getAllVoiceModes(controller5.getUsingDevice(), new CommandResponder(model5, 0));
                        }
                        // This fourth ANC-transport request has no RCSP counterpart in the other
                        // branch.
                        if (DeviceModelImpl.isAncConnected()) {
                            BluetoothConnectionManager.getInstance().commManager.sendRequest(new DeviceInfoRequest((byte) 0x19));
                        }
                        fragment.mainViewModel.requestStatus();
                        // currentDevice is reset from the current device on every connect.
                        // ActionClickListener reads currentDevice.kind directly, so it relies on this
                        // assignment having run.
                        fragment.currentDevice = registry.getCurrentDevice();
                        // A null current device leaves the ANC, style, image and layout views as
                        // they were before this connect.
                        if (fragment.currentDevice != null) {
                            // clAnc and changeStyle both follow the same isSupported() result, so
                            // they are either both shown or both hidden.
                            if (ProductType.getProductInfo(fragment.currentDevice.kind).isSupported()) {
                                fragment.binding.clAnc.setVisibility(View.VISIBLE);
                            } else {
                                fragment.binding.clAnc.setVisibility(View.GONE);
                            }
                            if (ProductType.getProductInfo(fragment.currentDevice.kind).isSupported()) {
                                fragment.binding.changeStyle.setVisibility(View.VISIBLE);
                            } else {
                                fragment.binding.changeStyle.setVisibility(View.GONE);
                            }
                            if (fragment.currentDevice != null)
                                fragment.binding.ivDeviceImage.setImageResource(fragment.currentDevice.status);
                            // Kind 1 shows the dual-connect, reset and case views and pulls the
                            // settings block up by 70dp. Every other kind hides them and pulls it
                            // up by 135dp. For example, at density 2.0 the margin is -140px or
                            // -270px. At density 2.625 it is -183.75, and the int cast truncates
                            // that to -183.
                            if (fragment.currentDevice.kind == 1) {
                                fragment.binding.clDoubleConnect.setVisibility(View.VISIBLE);
                                fragment.binding.clReset.setVisibility(View.VISIBLE);
                                fragment.binding.ivCase.setVisibility(View.VISIBLE);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.binding.settings.getLayoutParams();
                                params.topMargin = (int) (-70 * fragment.getResources().getDisplayMetrics().density);
                                fragment.binding.settings.setLayoutParams(params);
                            } else {
                                fragment.binding.clDoubleConnect.setVisibility(View.GONE);
                                fragment.binding.ivCase.setVisibility(View.GONE);
                                fragment.binding.clReset.setVisibility(View.GONE);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.binding.settings.getLayoutParams();
                                params.topMargin = (int) (-135 * fragment.getResources().getDisplayMetrics().density);
                                fragment.binding.settings.setLayoutParams(params);
                            }
                        }
                    } else {
                        // On disconnect the battery texts show "-" and the switch is cleared. The
                        // cast below requires the host activity to be a HomeActivity.
                        fragment.binding.tvBatteryLeft.setText("-");
                        fragment.binding.tvBatteryRight.setText("-");
                        fragment.binding.swRest.setChecked(false);
                        ((HomeActivity) fragment.getActivity()).switchPage(0);
                    }
                    // Every case returns, so no branch falls through into the next.
                    return;
                case 1:
                    // 耳机模式
                    AncMode ancMode = (AncMode) value;
                    // An AncMode matching none of the four compared values leaves every view
                    // unchanged.
                    if (ancMode == AncMode.OFF) {
                        fragment.binding.clAnc2.setVisibility(View.GONE);
                        fragment.binding.btOff.setSelected(true);
                        fragment.binding.btAnc.setSelected(false);
                        fragment.binding.btPass.setSelected(false);
                    } else if (ancMode == AncMode.PASS) {
                        fragment.binding.clAnc2.setVisibility(View.GONE);
                        fragment.binding.btAnc.setSelected(false);
                        fragment.binding.btOff.setSelected(false);
                        fragment.binding.btPass.setSelected(true);
                    } else if (ancMode == AncMode.ANC_Common) {
                        // ancSubMode records the ANC sub-mode, 1 for common or 2 for deep.
                        // ActionClickListener sends it back to setMode when ANC is tapped again.
                        fragment.ancSubMode = 1;
                        fragment.binding.btAnc.setSelected(true);
                        fragment.binding.ancDeep.setSelected(false);
                        fragment.binding.clAnc2.setVisibility(View.VISIBLE);
                        // The ARGB colours mark the chosen sub-mode label in opaque green and the
                        // other one in opaque white. The deep branch swaps them.
                        fragment.binding.tvAncCommon.setTextColor(0xFF00FF00);
                        fragment.binding.tvAncDeep.setTextColor(0xFFFFFFFF);
                        fragment.binding.ancCommon.setSelected(true);
                        fragment.binding.btOff.setSelected(false);
                        fragment.binding.btPass.setSelected(false);
                    } else if (ancMode == AncMode.ANC_Deep) {
                        fragment.ancSubMode = 2;
                        fragment.binding.btAnc.setSelected(true);
                        fragment.binding.ancCommon.setSelected(false);
                        fragment.binding.tvAncDeep.setTextColor(0xFF00FF00);
                        fragment.binding.tvAncCommon.setTextColor(0xFFFFFFFF);
                        fragment.binding.clAnc2.setVisibility(View.VISIBLE);
                        fragment.binding.ancDeep.setSelected(true);
                        fragment.binding.btOff.setSelected(false);
                        fragment.binding.btPass.setSelected(false);
                    }
                    return;
                case 2:
                    // 电量数据
                    BatteryInfo2 batteryInfo2 = (BatteryInfo2) value;
                    // PRODUCT_1 shows separate left, right and case readouts. Every other product
                    // hides these and shows only one readout, built from leftBattery.
                    if (DeviceRegistry.instance.getCurrentProductType() == ProductType.PRODUCT_1) {
                        // 真无线
                        fragment.binding.tvBatteryLeft.setText(batteryInfo2.leftBattery + "%");
                        fragment.binding.tvBatteryRight.setText(batteryInfo2.rightBattery + "%");
                        fragment.binding.tvCase.setText(batteryInfo2.caseBattery + "%");
                        fragment.binding.ivBatteryLeftDevice2.setVisibility(View.GONE);
                        fragment.binding.tvBatteryLeftDevice2.setVisibility(View.GONE);
                        fragment.binding.clBattery.setVisibility(View.VISIBLE);
                        fragment.binding.ivBatteryLeft.setVisibility(View.VISIBLE);
                        fragment.binding.tvBatteryLeft2.setVisibility(View.VISIBLE);
                        fragment.binding.tvBatteryRight2.setVisibility(View.VISIBLE);
                        fragment.binding.ivBatteryRight.setVisibility(View.VISIBLE);
                        fragment.binding.tvCase2.setVisibility(View.VISIBLE);
                        fragment.binding.ivBatteryCase.setVisibility(View.VISIBLE);
                        fragment.binding.tvCase.setVisibility(View.VISIBLE);
                        fragment.binding.ivBatteryLeft.setPower(batteryInfo2.leftBattery);
                        fragment.binding.ivBatteryRight.setPower(batteryInfo2.rightBattery);
                        fragment.binding.ivBatteryCase.setPower(batteryInfo2.caseBattery);
                    } else {
                        fragment.binding.ivBatteryLeftDevice2.setVisibility(View.VISIBLE);
                        fragment.binding.clBattery.setVisibility(View.GONE);
                        fragment.binding.ivBatteryLeft.setVisibility(View.GONE);
                        fragment.binding.tvBatteryLeft2.setVisibility(View.GONE);
                        fragment.binding.tvBatteryRight2.setVisibility(View.GONE);
                        fragment.binding.ivBatteryRight.setVisibility(View.GONE);
                        fragment.binding.tvCase2.setVisibility(View.GONE);
                        fragment.binding.ivBatteryCase.setVisibility(View.GONE);
                        fragment.binding.ivBatteryLeftDevice2.setPower(batteryInfo2.leftBattery);
                        fragment.binding.tvBatteryLeftDevice2.setText(batteryInfo2.leftBattery + "%");
                        fragment.binding.tvCase.setVisibility(View.GONE);
                        fragment.binding.tvBatteryLeftDevice2.setVisibility(View.VISIBLE);
                    }
                    return;
                case 3:
                    // 游戏模式
                    WorkMode workMode = (WorkMode) value;
                    // Only GAME turns the switch on, and any other work mode turns it off.
                    if (workMode == WorkMode.GAME) {
                        fragment.binding.swGameMode.setChecked(true);
                    } else {
                        fragment.binding.swGameMode.setChecked(false);
                    }
                    return;
                case 4:
                    DoubleMode doubleMode = (DoubleMode) value;
                    // Only ON checks the switch, and any other value clears it.
                    if (doubleMode == DoubleMode.ON) {
                        fragment.binding.swDoubleMode.setChecked(true);
                    } else {
                        fragment.binding.swDoubleMode.setChecked(false);
                    }
                    return;
                default:
                    // 按键设置
                    ActionUiInfoV2 uiInfo2 = (ActionUiInfoV2) value;
                    // Without a current device there is no product to lay out keys for. Types
                    // other than 1 and 2 leave the list untouched.
                    DeviceRecord currentDevice = DeviceRegistry.instance.getCurrentDevice();
                    if (currentDevice == null) return;
                    // Product types other than 1 and 2 pass through both checks and change
                    // nothing.
                    int productType = ProductType.getProductInfo(currentDevice.kind).getType();
                    if (productType == 1) {
                        // The adapter is reattached on each update, and it gets a new observer
                        // built with type 6.
                        fragment.binding.vpKeySetting.setAdapter(fragment.keySettingAdapter);
                        fragment.keySettingAdapter.host = new DeviceStateObserver(fragment, 6);
                    } else if (productType == 2) {
                        fragment.binding.vpKeySetting.setAdapter(fragment.keyMapAdapter);
                        fragment.keyMapAdapter.listener = new DeviceStateObserver(fragment, 7);
                    }
                    if (productType == 1) {
                        // Type 1 ignores the pushed value and reads mainViewModel's state data
                        // instead. A null there returns after the adapter has already been
                        // attached.
                        ActionUiInfo actionUi = (ActionUiInfo) fragment.mainViewModel.getStateData().getValue();
                        if (actionUi == null) return;
                        ArrayList<DeviceConfig> deviceConfigs = new ArrayList<DeviceConfig>();
                        DeviceConfig config = new DeviceConfig();
                        config.basic = DeviceBasicInfo.LEFT;
                        // Both the LEFT and the RIGHT entry share the same ActionUiInfo through
                        // leftUi. The type 2 branch below uses rightUi instead.
                        config.leftUi = actionUi;
                        deviceConfigs.add(config);
                        DeviceConfig config2 = new DeviceConfig();
                        config2.basic = DeviceBasicInfo.RIGHT;
                        config2.leftUi = actionUi;
                        deviceConfigs.add(config2);
                        fragment.keySettingAdapter.submitList((List) deviceConfigs);
                    } else if (productType == 2) {
                        // A null pushed value returns with the keyMapAdapter already attached.
                        if (uiInfo2 == null) return;
                        ArrayList<DeviceConfig> deviceConfigs = new ArrayList<DeviceConfig>();
                        DeviceConfig config = new DeviceConfig();
                        config.basic = DeviceBasicInfo.LEFT;
                        config.rightUi = uiInfo2;
                        deviceConfigs.add(config);
                        DeviceConfig config2 = new DeviceConfig();
                        config2.basic = DeviceBasicInfo.RIGHT;
                        config2.rightUi = uiInfo2;
                        deviceConfigs.add(config2);
                        for (DeviceConfig entry : deviceConfigs) {
                            // rightUi is non-null here because uiInfo2 was checked just above.
                            AppHelper.log("uiInfoBT", entry.rightUi.toString());
                        }
                        // The pager goes back to the selected side before the new list is submitted.
                        fragment.binding.vpKeySetting.setCurrentItem(fragment.keyMapAdapter.side, false);
                        // Both entries go into one list, one page per side.
                        fragment.keyMapAdapter.submitList((List) deviceConfigs);
                    }
            }
    }

    /**
     * The fragment whose binding and state every branch updates.
     */
    public final DeviceFragment fragment;
    /**
     * Chooses the onChanged branch. It is fixed for the observer's lifetime, so each LiveData
     * needs its own instance.
     */
    public final int type;

    public DeviceStateObserver(DeviceFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
