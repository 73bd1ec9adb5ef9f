/*
 * Collects scan results for devices whose advertised type code matches a known product type into
 * an address-keyed map of DeviceRecord entries, and pushes the whole map to the attached listener
 * after every scan callback. The constructor registers the RCSP event callback and the registry
 * callback, so the instance starts receiving events as soon as it is built. A separate map of
 * pending connection actions is checked when a pairing state arrives. A state of 10 reports a
 * failed connection and removes that action.
 */
package app.eq;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.impl.rcsp.RCSPController;

import app.device.BluetoothManager;
import app.device.BluetoothHolder;
import app.device.DeviceRegistry;
import app.device.RcspEventCallback;
import app.device.ScanListener;
import app.product.ProductType;
import app.keymap.mapping.DeviceRecord;
import app.listener.EqListener;
import app.listener.DeviceScanActions;
import com.galvozo.devicemanager.models.ABDevice;
import scan.AdvertData;
import app.util.AppHelper;
import app.util.TextHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public final class DeviceScanModelImpl extends ScanListener {

    // 顺序决定了列表中的排序顺序，从上到下
    public final LinkedHashMap devices;
    /**
     * Keyed by the hardware address string from BluetoothDevice.getAddress(). Each value is told
     * when a connection fails.
     */
    public final HashMap connections;
    public final BluetoothManager manager;
    public final RcspEventCallback rcspCallback;
    public final app.eq.SearchCallback searchCallback;
    public DeviceRecord selectedDevice;
    public EqListener listener;

    public DeviceScanModelImpl() {
        super();
        HashSet listeners = BluetoothManager.listeners;
        this.manager = BluetoothHolder.manager;
        this.devices = new LinkedHashMap<>();
        android.support.v4.media.FragmentAnimHelper.prepare();
        this.connections = new HashMap<>();
        this.searchCallback = new app.eq.SearchCallback(2, this);
        this.rcspCallback = new RcspEventCallback(4, this);

        // Registration happens during construction, so events can arrive as soon as the
        // constructor returns.
        RCSPController.getInstance().addBTRcspEventCallback(this.rcspCallback);
        DeviceRegistry.addCallback(this.searchCallback);
    }

    @Override
    public void onScanData(BluetoothDevice device, AdvertData result) {
        LinkedHashMap devices = this.devices;
        if (device != null) {
            ProductType[] types = ProductType.values();

            boolean known = false;
            // Linear search over every product type. When no code equals result.type, known stays
            // false and the device is skipped, but the listener is still refreshed below.
            for (int index = 0; index < types.length; ++index) {
                if (types[index].getCode() == result.type) {
                    known = true;
                    break;
                }
            }

            if (known) {
                ProductType deviceType = ProductType.fromCode(result.type);
                if (deviceType != null) {
                    String address = (String) result.address;
                    ABDevice session = new ABDevice(device);
                    AppHelper.log("DeviceScanModelImpl", "dealDiscoveryDevice = " + result);
                    String deviceName = device.getName();
                    String displayName = deviceName;
                    // When the device reports no name, the product type's default name is shown
                    // instead.
                    if (TextHelper.isEmpty(deviceName)) {
                        displayName = deviceType.getDefaultName();
                    }

                    DeviceRecord record = new DeviceRecord();
                    // The map key is the advertised address from the scan result, while name holds
                    // the hardware address. A repeated advertisement for the same address replaces
                    // the record but keeps its original position, because a LinkedHashMap keeps
                    // insertion order when a key is re-put.
                    record.address = address;
                    record.name = device.getAddress();
                    record.model = displayName;
                    record.kind = deviceType.getCode();
                    record.flags = deviceType.getFlags();
                    record.status = deviceType.getStatus();
                    deviceType.getDefaultName();
                    // Only an advertised state of exactly 1 counts as connected.
                    record.connected = result.state == 1;
                    record.device = session;
                    devices.put(record.address, record);
                }
            }
        }

        // Runs even when device is null, so every scan callback republishes the list. The same
        // list object is handed over empty first and again after it is filled from the map.
        if (this.listener != null) {
            ArrayList list = new ArrayList();
            this.listener.onDeviceList(list);

            for (DeviceRecord record : (Collection<DeviceRecord>) devices.values()) {
                ProductType.fromCode(record.kind);
                list.add(record);
            }

            this.listener.onDeviceList(list);
        }
    }

    @Override
    public void onDeviceRssi(BluetoothDevice device, int state) {
        String address = device.getAddress();
        HashMap connections = this.connections;
        DeviceScanActions connection = (DeviceScanActions) connections.get(address);
        if (connection == null) {
            return;
        }
        // The record map is keyed by the advertised address, so this only matches when that
        // address equals the hardware address. Without both a pending action and a record, the
        // state is ignored.
        if (this.devices.get(address) == null) {
            return;
        }
        // 状态为10时（配对失败）报告连接失败并移除该设备的连接
        if (state == 10) {
            connection.showConnectFailure();
            connections.remove(address);
        }
    }
}
