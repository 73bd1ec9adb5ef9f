/*
 * Callback for the fragment's connection dialog, bound to one device address. onConfirm drops the
 * device from DeviceRegistry.devices, starts a background job for the address and refreshes the
 * list updater with the remaining devices. It then disconnects through rcspController and the
 * connection manager and sets headsetState to 1. onTimeout closes the connect dialog with a toast.
 * onReconnect makes the address current and switches the home activity's page.
 */
package app.device.settings;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.bluetooth.device.BluetoothConnectionManager;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.device2.DeviceListUpdater;
import app.eq.DeviceListModel;
import app.keymap.dialog.MessageCallback;

import com.selviro.melody.R;
import com.selviro.melody.ui.HomeActivity;

import app.tools.AppTools;
import app.product.ProductType;

import java.util.ArrayList;
import java.util.HashMap;

// 蓝牙连接弹窗点击回调
public final class DisconnectListener implements MessageCallback {
    public final DeviceListFragment owner;


    /**
     * Key into DeviceRegistry.devices, and the address passed to the job thread and to both
     * disconnect calls.
     */
    public final String deviceAddress;

    @Override public final void onConfirm() {
        // 断开连接
        DeviceListModel deviceListModel = owner.viewModel.model;
        // The device is removed before the updater runs, so the list it receives already excludes
        // this address.
        HashMap devices = DeviceRegistry.devices;
        // 从设备列表中移除
        devices.remove(deviceAddress);

        new Thread(new
                androidx.activity.DeviceJobRunnable(
                15,
                deviceAddress)).start();
        // 更新UI
        DeviceListUpdater listUpdater = deviceListModel.listCallback;
        if (listUpdater != null) {
            // A new ArrayList of the map's values is passed, so later changes to the map do not
            // alter the list the updater holds.
            listUpdater.updateDevices(new ArrayList<>(devices.values()));

        }

        deviceListModel.rcspController.disconnectDevice(
                AppTools.getRemoteDevice(deviceAddress));
        BluetoothConnectionManager.getInstance()
                .disconnectDevice();
        // 重置连接状态
        BluetoothConnectionManager.getInstance().headsetState = 1;
    }

    public final void onTimeout() {
        // 超时处理
        DeviceListFragment fragment = owner;
        fragment.connectController.dismiss();
        // 超时提示
        Toast.makeText(fragment.getContext(),
                        R.string.disconnect_time_out,
                        Toast.LENGTH_SHORT)
                        .show();
    }

    public final void onReconnect() {
        // 重新连接逻辑
        DeviceRegistry registry = DeviceManager.INSTANCE;
        // 设置当前设备
        registry.setCurrentAddress(deviceAddress);
        DeviceListFragment fragment = owner;
        fragment.connectController.dismiss();
        FragmentActivity activity = fragment.getActivity();
        registry.setCurrentAddress(deviceAddress);

        // The page only switches when the host is HomeActivity. Otherwise the address is still
        // made current and the dialog still closed.
        if (activity instanceof HomeActivity) {
            // 切换到设备页面
            if (registry.getCurrentProductType()== ProductType.Ux) {
                ((HomeActivity) fragment.getActivity()).switchPage(2);
            } else {
                ((HomeActivity) fragment.getActivity()).switchPage(1);
            }

        }
    }

    public DisconnectListener(DeviceListFragment owner, String deviceAddress) {
        this.owner = owner;
        this.deviceAddress = deviceAddress;
    }

    /**
     * Cancelling takes no action; the device stays in the registry and stays connected.
     */
    @Override public final void onCancel() {
    }
}
