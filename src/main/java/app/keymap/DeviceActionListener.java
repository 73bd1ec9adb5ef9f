/*
 * Handles taps on a device row and picks one of three jobs by the action code fixed at
 * construction. Code 0 connects. With Bluetooth off it shows a prompt; otherwise it shows the
 * connecting dialog, parks a DisconnectListener on the list model and points DeviceRegistry at the
 * address. It then connects by the product's connect type: 1 through the RCSP controller, 2
 * through BluetoothConnectionManager, and 3 by bonding and then a BLE link. Code 1 opens
 * DeviceFindActivity, and any other code asks to confirm deletion. Each job gets its fragment from
 * a holder on the adapter, and a null holder makes the tap do nothing.
 */
package app.keymap;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.melody.R;
import com.selviro.melody.ui.DeviceFindActivity;

import bridge.ConnectCallbackBridge;
import app.tools.AppTools;
import callback.DialogCallback;
import app.bluetooth.device.BluetoothConnectionManager;
import app.device.DeviceConnectCallback;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.eq.DeviceListModel;
import app.keymap.dialog.ConnectingDialog;
import app.keymap.dialog.MessageDialog;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppHelper;
import app.keymap.mapping.DeviceRecord;
import app.keymap.mapping.DeviceSnapshot;
import app.product.ProductType;
import app.device.settings.ConnectionObserver;
import app.device.settings.DisconnectListener;
import app.device.settings.DeviceListFragment;

/**
 * 设备点击事件
 */
public final class DeviceActionListener implements View.OnClickListener {

    /**
     * Selects the job: 0 connect, 1 find, any other value delete.
     */
    public final int action;
    /**
     * Holds the three ConnectionObserver holders, which are read at click time, so holders set
     * after this listener was built still take effect.
     */
    public final DeviceAdapter adapter;
    /**
     * Row data; only its address is used.
     */
    public final DeviceSnapshot device;

    @Override
    public void onClick(View v) {
        ConnectionObserver holder;
        switch (action) {
            case 0: {
                // Null means the list page has not registered for connect taps.
                holder = adapter.connectHolder;
                if (holder != null) {
                    DeviceListFragment fragment = holder.owner;
                    String address = device.address;
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // A device with no Bluetooth adapter, where getDefaultAdapter returns null,
                    // counts as Bluetooth off and gets the prompt.
                    boolean enabled = bluetoothAdapter == null ? false : bluetoothAdapter.isEnabled();
                    String tag = fragment.tag;
                    if (!enabled) {
                        MessageDialog dialog = fragment.messageDialog;
                        // The fragment shares one dialog instance, so an already added dialog is
                        // left alone rather than shown a second time. The connecting and delete
                        // dialogs use the same guard.
                        if (!dialog.isAdded()) {
                            dialog.iconResId = 0;
                            dialog.showCancel = true;
                            dialog.title = fragment.getString(R.string.please_open_bluetooth);
                            dialog.message = fragment.getString(R.string.open_bluetooth_tip);
                            dialog.callback = new DialogCallback(11, fragment);
                            dialog.show(fragment.getChildFragmentManager(), tag);
                        }
                    } else {
                        ConnectingDialog progressDialog = fragment.connectController;
                        if (!progressDialog.isAdded()) {
                            progressDialog.show(fragment.getChildFragmentManager(), tag);
                        }
                        // The listener is stored on the model so that later steps and connect
                        // callbacks can report back and then clear it. The steps below read
                        // model.connectionCallback, not this local variable.
                        DisconnectListener callback = new DisconnectListener(fragment, address);
                        DeviceListModel model = fragment.viewModel.model;
                        model.connectionCallback = callback;
                        model.address = address;
                        DeviceRegistry registry = DeviceRegistry.instance;
                        // Set before any connect call, so callbacks created below, such as
                        // DeviceConnectCallback, see this address as current.
                        registry.setCurrentAddress(address);
                        RCSPController controller = RCSPController.getInstance();
                        BluetoothDevice usingDevice = controller.getUsingDevice();
                        // 正在使用其他设备时先断开
                        if (usingDevice != null && !usingDevice.getAddress().equals(address)) {
                            // Only one RCSP device is kept in use, so a different in-use device is
                            // dropped before connecting to this one.
                            controller.disconnectDevice(usingDevice);
                        }
                        // When this exact address is already connected and in use, the waiting
                        // listener is told at once and cleared. The method does not return here,
                        // so the connect-type steps below still run and see a null callback.
                        if (RCSPController.getInstance().isDeviceConnected(AppTools.getRemoteDevice(address)) && usingDevice != null
                                && usingDevice.getAddress().equals(address)) {
                            callback.onReconnect();
                            model.connectionCallback = null;
                        }
                        DeviceRecord record = DeviceManager.getRecord(address);
                        AppHelper.log("DeviceListModelImpl", "mac = " + address);
                        AppHelper.log("DeviceListModelImpl", "bleMac = " + (record == null ? null : record.name));
                        // Built from the tapped address; only the type 1 connect uses it.
                        BluetoothDevice bluetoothDevice = AppTools.getRemoteDevice(address);
                        DeviceRecord typeRecord = DeviceManager.getRecord(address);
                        ProductType deviceType;
                        // Without a record or a known product there is nothing to connect; the wait
                        // ends as a failed connect does.
                        if (typeRecord == null || (deviceType = ProductType.fromType(typeRecord.kind)) == null) {
                            // The callback may already be null if the reconnect case above cleared
                            // it, and then nothing is reported.
                            if (model.connectionCallback != null) model.connectionCallback.onTimeout();
                            model.connectionCallback = null;
                            return;
                        }
                        // Connect type 3 needs a bonded classic link first, then a BLE link to the
                        // record's separate BLE address (its name field).
                        if (Intrinsics.areEqual(deviceType.getConnectType(), 3)) {
                            BluetoothDevice classicDevice = AppTools.getRemoteDevice(record.address);
                            // 未配对时先发起配对
                            if (!(classicDevice != null && classicDevice.getBondState() == BluetoothDevice.BOND_BONDED)) {
                                BluetoothDevice bondDevice = AppTools.getRemoteDevice(record.address);
                                if (bondDevice == null) {
                                    return;
                                }
                                AppHelper.log("BluetoothManager", "tryBondDevice = " + bondDevice.createBond());
                                return;
                            }
                            String bleAddress = record.name;
                            BleManager client = BleManager.getInstance();
                            // DeviceConnectCallback receives the registry and the BLE address.
                            DeviceConnectCallback connectCallback = new DeviceConnectCallback(registry, bleAddress);
                            // BleManager's own adapter turns the BLE address into a device, which
                            // is wrapped in a BleDevice for connect.
                            BluetoothDevice remoteDevice = client.getBluetoothAdapter().getRemoteDevice(bleAddress);
                            client.connect(new BleDevice(remoteDevice), connectCallback);
                        }
                        // Type 2 hands the record to BluetoothConnectionManager, and the bridge
                        // carries the model, record and listener. Type 3 matches neither branch,
                        // so its work ends with the BLE connect above.
                        if (Intrinsics.areEqual(deviceType.getConnectType(), 2)) {
                            BluetoothConnectionManager.getInstance().connectDevice(record,
                                    new ConnectCallbackBridge(model, record, callback, 13, 0));
                        } else if (Intrinsics.areEqual(deviceType.getConnectType(), 1) && registry.getCurrentDevice() != null) {
                            // Type 1 acts only when the registry has a current device. If the RCSP
                            // controller is connected and this record's address is already in use,
                            // the listener gets onReconnect and is cleared instead of connecting
                            // again.
                            if (usingDevice != null && usingDevice.getAddress().equals(record.address)
                                    && controller.isDeviceConnected()) {
                                DisconnectListener current = model.connectionCallback;
                                if (current != null) {
                                    current.onReconnect();
                                }
                                model.connectionCallback = null;
                                return;
                            }
                            // Otherwise the RCSP controller connects to the device built from the
                            // tapped address.
                            controller.connectDevice(bluetoothDevice);
                        }
                        Intrinsics.areEqual(deviceType.getConnectType(), 3);
                    }
                }
                break;
            }
            case 1: {
                holder = adapter.scanHolder;
                if (holder != null) {
                    Fragment fragment = holder.owner;
                    Intent intent = new Intent(fragment.requireContext(), DeviceFindActivity.class);
                    // The address is passed in the "type" extra.
                    intent.putExtra("type", device.address);
                    fragment.startActivity(intent);
                }
                break;
            }
            default: {
                holder = adapter.deleteHolder;
                if (holder != null) {
                    DeviceListFragment fragment = holder.owner;
                    String address = device.address;
                    MessageDialog dialog = fragment.messageDialog;
                    if (!dialog.isAdded()) {
                        dialog.titleColor = fragment.getContext().getColor(R.color.light_text_color);
                        dialog.title = fragment.getString(R.string.tips);
                        dialog.message = fragment.getString(R.string.delete_device_msg);
                        // The DisconnectListener set as the dialog callback receives the address
                        // of the device to delete.
                        dialog.callback = new DisconnectListener(fragment, address);
                        dialog.showCancel = true;
                        dialog.show(fragment.getChildFragmentManager(), fragment.tag);
                    }
                }
                break;
            }
        }
    }

    public DeviceActionListener(DeviceAdapter adapter, DeviceSnapshot device, int action) {
        this.action = action;
        this.adapter = adapter;
        this.device = device;
    }
}
