/*
 * Keeps the known devices keyed by address, the current address, and static sets of state
 * listeners and ParamHolder callbacks. Records come from the database at startup through
 * loadDevices and later through addDevice. Phone Bluetooth connection changes arrive in
 * onDeviceFound, which flags the record and makes it current. For the current address it opens a
 * product-specific link and asks for a location fix to store with the record. notifyDisconnected
 * passes a lost connection to the callbacks according to each holder's kind. The maps and sets are
 * static, so every instance shares them.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import com.selviro.melody.database.AppDatabase;
import com.selviro.melody.database.entity.DeviceInfoEntity;
import com.selviro.melody.ota.base.AndroidApplication;

import app.bluetooth.device.BluetoothConnectionManager;
import app.device.settings.DisconnectListener;
import app.device3.DeviceEqController;
import app.eq.DeviceListModel;
import app.eq.DeviceModel;
import app.eq.DeviceScanModelImpl;
import app.eq.ParamHolder;
import app.keymap.mapping.DeviceRecord;
import app.listener.DeviceScanActions;
import app.product.ProductType;
import app.tools.AppTools;
import app.util.AppHelper;

public final class DeviceRegistry extends ScanListener {
    /**
     * Receives onStatusChanged from onDeviceFound, onDeviceUpdated for each stored record from
     * loadDevices, and onReady from setCurrentAddress.
     */
    public static final HashSet<DeviceStateListener> listeners = new HashSet();
    /**
     * ParamHolder entries whose kind decides the cast of target: 0 list model, 1 device model, 2
     * scan model, and 3 EQ model (used in NotifyCallback).
     */
    public static final HashSet callbacks = new HashSet();
    /**
     * DeviceRecord by address string; addDevice puts no record whose address fails
     * AppTools.isValidAddress.
     */
    public static final HashMap devices = new HashMap();

    /**
     * Written only by setCurrentAddress, and only with an address AppTools.isValidAddress accepts;
     * getCurrentDevice and getCurrentProductType look it up.
     */
    public String currentAddress;

    /**
     * RCSP event callback bound to this registry and registered with RCSPController in the
     * constructor.
     */
    public final RcspEventCallback model = new RcspEventCallback(0, this);

    /**
     * Last BleDevice set by DeviceConnectCallback, on both connect success and failure.
     */
    public BleDevice device;

    /**
     * The one device registry; app.device.DeviceManager stands for it.
     */
    public static final DeviceRegistry instance = new DeviceRegistry();

    /**
     * Hears connection changes from the RCSP controller and the phone's Bluetooth, and loads the
     * devices stored in device_info, so the known devices are back after a restart.
     */
    public DeviceRegistry() {
        RCSPController.getInstance().addBTRcspEventCallback(model);
        BluetoothManager.listeners.add(this);
        // Room rejects queries on the main thread by default, so the stored records are read on a
        // separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDevices();
            }
        }).start();
    }

    /**
     * Reads device_info on this (background) thread, then adds the records on the main thread and
     * tells the listeners of each one.
     */
    public final void loadDevices() {
        // A new database handle is built for this single read and closed right after getAll
        // returns.
        AppDatabase database = Room.databaseBuilder(AndroidApplication.instance, AppDatabase.class, "app_database").build();
        List<DeviceInfoEntity> entities = database.deviceInfoDao().getAll();
        database.close();
        // Records are added and listeners called on the main looper, and each stored record is
        // announced with status 0.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DeviceInfoEntity entity : entities) {
                    DeviceRecord record = new DeviceRecord(entity);
                    addDevice(record);
                    for (DeviceStateListener listener : listeners) {
                        listener.onDeviceUpdated(record, 0);
                    }
                }
            }
        });
    }

    /**
     * Returns null when there is no current record or ProductType.getProductType does not
     * recognise the record's kind.
     */
    public final ProductType getCurrentProductType() {
        ProductType productType = null;
        DeviceRecord record = findDevice(this.currentAddress);

        if (record != null) {
            ProductType product = ProductType.getProductType(record.kind);
            if (product != null) {
                productType = product;
            }
        }
        return productType;
    }

    @Override
    public final void onDeviceFound(BluetoothDevice bluetoothDevice, int state) {
        // Only already-registered addresses are tracked, so a device must be added through
        // addDevice before its connection changes do anything.
        DeviceRecord deviceRecord = (DeviceRecord) devices.get(bluetoothDevice.getAddress());
        if (deviceRecord == null) {
            return;
        }
        // 2: connected, 0: disconnected
        if (state == 2) {
            deviceRecord.connected = true;
            AppHelper.logInfo("DeviceManager", "connected");
            // The record already passed AppTools.isValidAddress in addDevice, so this address is
            // accepted as current.
            DeviceManager.instance.setCurrentAddress(deviceRecord.address);

            // The product link is opened only if this registry's currentAddress now equals the
            // record's address.
            if (deviceRecord.address.equals(this.currentAddress)) {
                ProductType deviceProduct = ProductType.getProductType(deviceRecord.kind);
                // PRODUCT_1 gets its link through BluetoothConnectionManager with a
                // DeviceEqController. Every other type, including an unknown kind (null), connects
                // over RCSP by the Bluetooth address.
                if (deviceProduct == ProductType.PRODUCT_1) {

                    BluetoothConnectionManager.getInstance().connectDevice(deviceRecord, new DeviceEqController(this, bluetoothDevice, deviceRecord, 13));
                } else {
                    BluetoothManager bluetoothManager = BluetoothHolder.manager;
                    String address = bluetoothDevice.getAddress();

                    bluetoothManager.getClass();
                    RCSPController.getInstance().connectDevice(AppTools.toRcspDevice(address));
                }
            }
            // A fix is requested on both connect and disconnect, so the record keeps the place
            // where it last connected or dropped.
            requestLocation(bluetoothDevice.getAddress());
        } else if (state == 0) {
            deviceRecord.connected = false;
            requestLocation(bluetoothDevice.getAddress());
        }
        // Listeners hear every state reported for a known device, including values other than 2
        // and 0, which change nothing else.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((DeviceStateListener) it.next()).onStatusChanged(state);
        }
    }

    /**
     * A record with the same address is replaced. A connected record also triggers a location
     * request, which includes each connected record loaded at startup.
     */
    public final void addDevice(DeviceRecord deviceRecord) {
        if (deviceRecord == null || !AppTools.isValidAddress(deviceRecord.address)) {
            return;
        }
        devices.put(deviceRecord.address, deviceRecord);
        if (deviceRecord.connected) {
            requestLocation(deviceRecord.address);
        }
    }

    /**
     * Adds a one-shot LocationCallback for this address to the shared tracker, starting it if
     * idle, and posts the tracker's stopRunnable 2000 ms later. A fix accepted before then is
     * written to the record.
     */
    public final void requestLocation(String deviceAddress) {
        DeviceManager.instance.getCurrentDevice();
        LocationTracker tracker = app.device.LocationHolder.instance;
        tracker.startLocation(new LocationCallback(this, deviceAddress));
        tracker.handler.postDelayed(tracker.stopRunnable, 2000L);
    }

    /**
     * Invalid addresses are ignored and leave the previous value; onReady fires only if the new
     * address already has a record.
     */
    public final void setCurrentAddress(String address) {
        if (AppTools.isValidAddress(address)) {
            currentAddress = address;
            if (getCurrentDevice() != null) {
                for (DeviceStateListener listener : listeners) {
                    listener.onReady();
                }
            }
        }
    }

    public static void addCallback(ParamHolder callback) {
        callbacks.add(callback);
    }

    /**
     * Acts per holder kind. Kind 0 calls onTimeout on the list model's pending callback and clears
     * it, and kind 1 dispatches false. Kind 2 reports a failure only if a connection to this
     * address is pending, then drops it. Kind 2 is the only one that uses the address; other
     * kinds, including 3, are skipped.
     */
    public static void notifyDisconnected(String deviceAddress) {
        for (Iterator iterator = callbacks.iterator(); iterator.hasNext(); ) {
            ParamHolder paramHolder = (ParamHolder) iterator.next();
            switch (paramHolder.kind) {
                case 0:
                    DeviceListModel listModel = (DeviceListModel) paramHolder.target;

                    DisconnectListener connectionCallback = listModel.connectionCallback;
                    if (connectionCallback != null) {
                        connectionCallback.onTimeout();
                    }
                    listModel.connectionCallback = null;
                    break;
                case 1:
                    DeviceModel deviceModel = (DeviceModel) paramHolder.target;
                    deviceModel.connectedListener.dispatch(false);
                    Log.i("DeviceModelImpl", "onCustomDeviceDisconnected: 665");
                    break;
                case 2:
                    DeviceScanModelImpl scanModel = (DeviceScanModelImpl) paramHolder.target;
                    DeviceScanActions pending = (DeviceScanActions) scanModel.connections.get(deviceAddress);
                    if (pending == null) {
                        // continue moves on to the next holder; with nothing pending for this
                        // address there is no failure to show.
                        continue;
                    }
                    pending.showConnectFailure();
                    scanModel.connections.remove(deviceAddress);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each call starts its own saving thread; a null record starts none.
     */
    public static void saveDeviceAsync(DeviceRecord deviceRecord) {
        if (deviceRecord == null) {
            return;
        }
        new Thread(new androidx.activity.DeviceJobRunnable(16, deviceRecord)).start();
    }

    public static void removeCallback(ParamHolder callback) {
        if (callback == null) {
            return;
        }
        callbacks.remove(callback);
    }

    /**
     * Null for an address that was never added.
     */
    public static DeviceRecord findDevice(String address) {
        return (DeviceRecord) devices.get(address);
    }

    public final DeviceRecord getCurrentDevice() {
        return ((DeviceRecord) devices.get(this.currentAddress));
    }
}
