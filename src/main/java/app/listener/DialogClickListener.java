/*
 * Handles clicks for several unrelated dialogs through one View.OnClickListener, with the branch
 * fixed by kind when the listener is built. Kind 1 starts connecting the scanned device that was
 * clicked. It shows the connecting sheet, checks that the address is paired, and looks up the
 * pending DeviceRecord in the scan model. It then opens one or more transports, chosen by bits in
 * the record's ProductType flags. The default kind closes an option picker and sends the picked
 * key function to the device, either as an RCSP key setting or as a KeyRequest on the connection
 * manager's command channel. Kinds 0 and 2 only close their dialog, and kind 0 also finishes the
 * splash activity.
 */
package app.listener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.clj.fastble.BleManager;
import app.bluetooth.device.BluetoothConnectionManager;
import app.callback.CallbackDispatcher;
import app.common.BitFlags;
import app.device.BluetoothHolder;
import app.device.DeviceConnectCallback;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.device.settings.DeviceFragment;
import app.device3.DeviceEqController;
import app.eq.KeySettingsCallback;
import app.eq.KeyStatusCallback;
import app.file.BluetoothLookup;
import app.keymap.KeyMappingAdapter;
import app.keymap.dialog.MessageDialog;
import app.keymap.dialog.OptionPickerDialog;
import app.keymap.mapping.DeviceRecord;
import app.keymap.mapping.DeviceSnapshot;
import app.model.ClickType;
import app.model.KeyFunction;
import app.model.DeviceBasicInfo;
import app.product.ProductType;
import app.helper.FragmentHelper;
import app.util.AppHelper;

import com.galvozo.devicemanager.cmd.request.KeyRequest;
import com.clj.fastble.data.BleDevice;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.tool.callback.KeyPickerSelection;
import keyevent.ClickActionType;
import keyevent.KeyEventType;
import com.selviro.melody.ui.DeviceScanActivity;
import com.selviro.melody.ui.SplashActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One listener is shared by several dialogs. Kind decides how target and extra are cast: 0 expects
 * SplashActivity and AlertDialog, 1 KeyMappingAdapter and DeviceSnapshot, 2 MessageDialog, and
 * anything else OptionPickerDialog and FragmentHelper. A mismatched pair throws
 * ClassCastException.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Set only in the constructor, so every click on this listener takes the same branch of the
     * switch.
     */
    public final int kind;
    public final Object target;

    /**
     * target and extra are not checked here; a wrong type only shows up when the listener is
     * clicked.
     */
    public DialogClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Read by kinds 0, 1 and the default branch; kind 2 uses only target, so extra may be anything
     * there.
     */
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                var splashActivity = (SplashActivity) target;
                Dialog dialog = (AlertDialog) extra;
                // The dialog is dismissed before the activity finishes, so its window is not left
                // attached to a finishing activity.
                dialog.dismiss();
                splashActivity.finish();
                break;

            case 1:
                var deviceSnapshot = (DeviceSnapshot) extra;
                var adapter = ((KeyMappingAdapter) target);
                // When the adapter has no host, the whole connect path is skipped and the click
                // does nothing at all; when it has one, its target must be a DeviceScanActivity.
                var dispatcher = (CallbackDispatcher) adapter.host;

                if (dispatcher != null) {
                    var activity = ((DeviceScanActivity) dispatcher.target);
                    var address = deviceSnapshot.address;

                    var connectingDialog = activity.connectingDialog;
                    // The connecting sheet is shown only if it is not already added, because showing
                    // the same fragment twice throws IllegalStateException.
                    if (!connectingDialog.isAdded()) {
                        connectingDialog.show(activity.getSupportFragmentManager(), activity.tag);
                    }

                    var scanViewModel = activity.scanViewModel;
                    // One DeviceScanActions per click, bound to the activity and the clicked
                    // address. It reports an immediate failure here and is registered in
                    // connections for each transport that is started.
                    var callback = new DeviceScanActions(activity, address);

                    var scanModel = scanViewModel.rcspCallback;
                    var isPaired = BluetoothLookup.isPaired(address);

                    // An address BluetoothLookup does not report as paired fails at once, with no
                    // connection attempt.
                    if (!isPaired) {
                        callback.showConnectFailure();
                    } else {
                        // A paired address with no entry in scanModel.devices, or whose kind maps
                        // to no ProductType, ends here with no failure shown, so the connecting
                        // sheet shown above stays up.
                        var pendingDevice = (DeviceRecord) scanModel.devices.get(address);

                        if (pendingDevice != null) {
                            var deviceInfo = pendingDevice;
                            var protocol = ProductType.forKind(deviceInfo.kind);

                            if (protocol != null) {
                                var controller = RCSPController.getInstance();
                                var usingDevice = controller.getUsingDevice();

                                // Only a different device in use is disconnected, compared by
                                // address string; clicking the device already in use keeps its
                                // RCSP link.
                                boolean otherDeviceInUse = usingDevice != null && !usingDevice.getAddress().equals(address);
                                if (otherDeviceInUse) {
                                    controller.disconnectDevice(usingDevice);
                                }

                                // Scanning stops before any transport is tried, and it stops even
                                // when none of the flag bits below is set.
                                scanModel.manager.stopScan();
                                var connections = scanModel.connections;
                                BluetoothDevice remoteDevice;

                                // The three flag tests are independent, so a product with several
                                // bits set starts several connections in the order bit 1, bit 3,
                                // bit 2. Each one puts the same callback under the same address in
                                // connections. For example, a product type with bits 1 and 2 set
                                // connects over RCSP and then through BluetoothConnectionManager.
                                if (BitFlags.hasBit(protocol.getFlags(), 1)) {
                                    connections.put(address, callback);
                                    remoteDevice = BluetoothLookup.findBluetoothDevice(address);
                                    RCSPController.getInstance().connectDevice(remoteDevice);
                                }

                                if (BitFlags.hasBit(protocol.getFlags(), 3)) {
                                    connections.put(address, callback);
                                    var manager = BluetoothHolder.manager;
                                    remoteDevice = BluetoothLookup.findBluetoothDevice(deviceInfo.address);
                                    // An unbonded device, or one the lookup cannot find, makes the
                                    // click return early. The bit-3 BLE connect is skipped, and so
                                    // is any bit-2 connection on this click.
                                    boolean bonded = remoteDevice != null && remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED;

                                    if (!bonded) {
                                        var bleDeviceProxy = BluetoothLookup.findBluetoothDevice(deviceInfo.address);
                                        if (bleDeviceProxy == null) {
                                            return;
                                        }
                                        // Only a bond request is started and its result is logged;
                                        // connecting needs another click once the device reports
                                        // as bonded.
                                        boolean bondStarted = bleDeviceProxy.createBond();
                                        AppHelper.log("BluetoothManager", "tryBondDevice = " + bondStarted);
                                        return;
                                    }
                                    var registry = DeviceManager.instance;
                                    var name = deviceInfo.name;
                                    var bleManager = BleManager.getInstance();
                                    // DeviceConnectCallback is given the DeviceManager instance
                                    // and the record's name to handle the BLE connect result.
                                    var callbackBle = new DeviceConnectCallback(registry, name);

                                    var device = bleManager.
                                            getBluetoothAdapter().getRemoteDevice(name);
                                    var bleDevice = new BleDevice(device);
                                    bleManager.connect(bleDevice, callbackBle);
                                }

                                if (BitFlags.hasBit(protocol.getFlags(), 2)) {
                                    var btManager = BluetoothConnectionManager.getInstance();
                                    btManager.headsetState = 0;
                                    var connectionManager = BluetoothConnectionManager.getInstance();
                                    var connectCallback = new DeviceEqController(scanModel, deviceInfo, callback, 14);
                                    connectionManager.connectDevice(deviceInfo, connectCallback);
                                }
                            }
                        }
                    }
                }
                break;

            case 2:
                var dialog2 = ((MessageDialog) target);
                dialog2.dismiss();
                break;

            default:
                var dialog3 = ((OptionPickerDialog) target);
                var dialogHelper = (FragmentHelper) extra;
                // The picker is dismissed first, but the chosen row is still read afterwards from
                // the helper's wheel view.
                dialog3.dismiss();

                var listener = dialog3.listener;
                // With no listener set, closing the picker is the only effect and nothing is sent
                // to the device.
                if (listener != null) {
                    var position = ((OptionWheelLayout) dialogHelper.wheel).getWheelView().getCurrentPosition();
                    var item = (String) ((OptionWheelLayout) dialogHelper.wheel).getWheelView().getCurrentItem();

                    // The listener must be a KeyPickerSelection. Its kind picks the branch below, and
                    // its other fields are cast differently in each branch.
                    var selection = (KeyPickerSelection) listener;
                    // Kind 1 builds an RCSP key setting; any other value sends a raw KeyRequest.
                    var selectionKind = selection.kind;
                    Serializable gesture = selection.gesture;
                    var side = selection.side;
                    var options = selection.options;
                    var fragment = selection.fragment;

                    switch (selectionKind) {
                        case 1:
                            var keyMappingFragment = ((DeviceFragment) fragment);
                            var keyMappingList = (List) options;
                            var sideInfo = (DeviceBasicInfo) side;
                            var keyEvent = (KeyEventType) gesture;

                            // The wheel position indexes selection.options directly, so the wheel
                            // rows and the options list must be in the same order and of the same
                            // length. For example, position 2 picks the third ClickActionType, and
                            // a position past the list's end throws IndexOutOfBoundsException.
                            var chosenFunction = (ClickActionType) keyMappingList.get(position);
                            var model2 = keyMappingFragment.mainViewModel.helper;

                            // A single-entry list is sent. Its key number comes from the side, its
                            // action from the gesture, and its function from the picked option.
                            var keySettings = new ArrayList<ADVInfoResponse.KeySettings>();
                            var keySetting = new ADVInfoResponse.KeySettings();
                            keySetting.setKeyNum(sideInfo.keyNum);
                            keySetting.setAction(keyEvent.action);
                            keySetting.setFunction(chosenFunction.function);
                            keySettings.add(keySetting);

                            AppHelper.log("KeySettingModelImpl", "setUI = " + keySettings);
                            var productType = ProductType.forKind(DeviceRegistry.instance.getCurrentDevice().kind);
                            // The product type of the current device must have flags exactly equal
                            // to 1; for any other value the setting is only logged and never sent.
                            if (productType.getFlags() == 1) {
                                RCSPController.getInstance()
                                        .configKeySettings(model2.rcspController.getUsingDevice(), keySettings, new KeySettingsCallback(model2, 1));
                            }
                            break;
                        default:
                            var keyMappingFragment2 = ((DeviceFragment) fragment);
                            var keyMappingList2 = (List) options;
                            var sideInfo2 = (DeviceBasicInfo) side;
                            var clickType = (ClickType) gesture;

                            var chosenAction = (KeyFunction) keyMappingList2.get(position);
                            var model3 = keyMappingFragment2.mainViewModel.helper;

                            AppHelper.log("KeySettingModelImpl", sideInfo2 + "setUIbt: " + clickType.value + " " + chosenAction.function);

                            var commManager = BluetoothConnectionManager.getInstance().commManager;
                            // Both values are narrowed to byte, keeping only their low 8 bits. For
                            // example, a value of 300 would be sent as 44.
                            var keyRequest = new KeyRequest((byte) clickType.value,
                                    (byte) chosenAction.function);
                            // The result of the request goes to KeyStatusCallback, which is given
                            // the fragment's helper.
                            var statusCallback = new KeyStatusCallback(model3);
                            commManager.sendRequest(keyRequest, statusCallback);
                            break;
                    }
                }
        }
    }
}
