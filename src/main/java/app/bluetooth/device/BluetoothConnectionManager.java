/*
 * Keeps one Bluetooth connection to a device record and reports how each connect attempt ends.
 * connectDevice stores a pending callback, reuses or tears down the current link, then posts a
 * step that may be delayed. Later callbacks lead either to onDeviceConnected or to
 * disconnectDevice and onDeviceDisconnected. onDeviceConnected marks the record connected, saves
 * it and fires onSuccess. disconnectDevice releases the device and clears every comm LiveData, and
 * onDeviceDisconnected fails the pending callback. All state is held in public fields shared with
 * the receivers and callbacks in this package, and pendingCallback is set to null after it fires.
 */
package app.bluetooth.device;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.DeviceStepRunnable;
import androidx.lifecycle.MutableLiveData;

import app.comm.CommManager;
import app.device.DeviceManager;
import app.util.AppHelper;
import app.device.DeviceRegistry;
import app.device.DeviceStateListener;
import app.keymap.mapping.DeviceRecord;

import com.galvozo.devicemanager.DeviceManagerApi;
import com.galvozo.devicemanager.models.ABDevice;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;

public final class BluetoothConnectionManager {
    /**
     * This is created on the first getInstance call. The constructor registers two broadcast
     * receivers, so each manager instance adds its own pair.
     */
    public static BluetoothConnectionManager instance;
    
    // Dependencies
    public final CommManager commManager;
    
    // Connection state
    public DeviceRecord currentDevice;
    /**
     * Set in onDeviceConnected and cleared in onDeviceDisconnected. connectDevice reads it to
     * decide whether currentDevice can be reused or must be torn down first.
     */
    public boolean authenticated;
    /**
     * When true, connectDevice stops the BLE scan served by scanCallback. onScanFailed resets it
     * to false.
     */
    public boolean connecting;
    /**
     * The result listener for the current connect attempt. The success and failure paths each set
     * it to null after calling it.
     */
    public PendingCallback pendingCallback;
    /**
     * Set to 1 after the first headset-connected broadcast starts a connect. Later broadcasts of
     * that kind post a job instead of reconnecting.
     */
    public int headsetState;
    
    // Handlers and callbacks
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0. It takes the negotiated packet size after the MTU reply and is posted null on
     * disconnect, so observers can follow the link state.
     */
    public final MutableLiveData<Object> liveStatus = new MutableLiveData<Object>(0);
    public final ScanResultCallback scanCallback;
    
    public BluetoothConnectionManager() {
        // The DeviceManagerApi instance is created here but not stored.
        new DeviceManagerApi(AppHelper.appContext);
        this.commManager = new CommManager();
        
        // Initialize callbacks
        BluetoothStateReceiver bondStateReceiver = new BluetoothStateReceiver(this, 0);
        BluetoothStateReceiver connectStateReceiver = new BluetoothStateReceiver(this, 1);
        scanCallback = new ScanResultCallback(this);
        
        // Type 0 handles bond changes and type 1 handles headset profile connection changes. These
        // filters must match the action checks in BluetoothStateReceiver.
        Utils.getApp().registerReceiver(bondStateReceiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));
        Utils.getApp().registerReceiver(connectStateReceiver, new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"));
    }
    
    /**
     * Synchronized so that two threads cannot each build a manager and register a second set of
     * receivers.
     */
    public static synchronized BluetoothConnectionManager getInstance() {
        if (instance == null) {
            instance = new BluetoothConnectionManager();
        }
        return instance;
    }
    
    /**
     * If already authenticated to the same address, success is reported at once. If authenticated
     * to another device, that device is disconnected and the step waits 300 ms. Otherwise the step
     * is posted with no delay.
     */
    public final void connectDevice(DeviceRecord deviceRecord, PendingCallback pendingCallback) {
        this.pendingCallback = pendingCallback;
        
        if (connecting) {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        }
        connecting = false;
        
        boolean needDisconnect = false;
        
        // Same address and already authenticated: no reconnect is needed. The success path runs
        // again and fires the new callback.
        if (authenticated && currentDevice.address.equals(deviceRecord.address)) {
            onDeviceConnected();
            return;
        }
        
        if (authenticated) {
            // The old device's disconnect must not fail the new request, so no callback is pending
            // while it runs.
            this.pendingCallback = null;
            disconnectDevice();
            this.pendingCallback = pendingCallback;
            // Gives the old link 300 ms before the new connection step is posted.
            needDisconnect = true;
        }
        
        // Set before posting so that the receivers and callbacks match events against the new
        // record.
        currentDevice = deviceRecord;
        handler.postDelayed(new DeviceStepRunnable(this,15, deviceRecord), needDisconnect ? 300L : 0L);
    }
    
    /**
     * Detaches the device's connection and data callbacks before releasing it, so no further
     * events from that device reach this manager. It then resets the comm manager and clears its
     * cached values. Does nothing when currentDevice is null.
     */
    public final void disconnectDevice() {
        if (currentDevice != null) {
            currentDevice.connected = false;
            
            if (currentDevice.device != null) {
                currentDevice.device.setConnectionStateCallback(null);
                currentDevice.device.setDataDelegate(null);
                currentDevice.device.release();
                currentDevice.device = null;
            }
            
            // Clean up comm manager
            commManager.setCommDelegate(null);
            commManager.setResponseErrorHandler(null);
            commManager.reset();
            
            // Clear all observers
            commManager.powerInfo.postValue(null);
            commManager.versionInfo.postValue(null);
            commManager.thirdInfo.postValue(null);
            commManager.eqInfo.postValue(null);
            commManager.fifthInfo.postValue(null);
            commManager.sixthInfo.postValue(null);
            commManager.seventhInfo.postValue(null);
            commManager.workModeInfo.postValue(null);
            commManager.ninthInfo.postValue(null);
            commManager.keyMapInfo.postValue(null);
            commManager.eleventhInfo.postValue(null);
            commManager.ancModeInfo.postValue(null);
            commManager.thirteenthInfo.postValue(null);
            commManager.fourteenthInfo.postValue(null);
            commManager.fifteenthInfo.postValue(null);
            commManager.sixteenthInfo.postValue(null);
            commManager.seventeenthInfo.postValue(null);
            commManager.eighteenthInfo.postValue(null);
            commManager.nineteenthInfo.postValue(null);
            commManager.twentiethInfo.postValue(null);
            commManager.twentyFirstInfo.postValue(null);
            commManager.twentySecondInfo.postValue(null);
            commManager.twentyThirdInfo.postValue(null);
            commManager.twentyFourthInfo.postValue(null);
            commManager.dualConnectionInfo.postValue(null);
            
            liveStatus.postValue(null);
            
            // Reuses the shared disconnect path, which fails any pending callback and notifies
            // listeners with state 0.
            onDeviceDisconnected(currentDevice.address);
        }
    }
    
    /**
     * Any exception is printed and swallowed. If a listener throws, the listeners after it are not
     * called.
     */
    public final void onDeviceConnected() {

        LogUtils.a("onConnected1", currentDevice);


        authenticated = true;
        try {
            if (currentDevice != null) {
                currentDevice.connected = true;
                // Keeps only the flags stored with an earlier record of the same name; every other
                // field comes from the new record.
                DeviceRecord existingDevice = DeviceManager.findDevice(currentDevice.name);
                if (existingDevice != null) {
                    currentDevice.flags = existingDevice.flags;
                }
                DeviceManager.saveDeviceAsync(currentDevice);
                DeviceRegistry.instance.setCurrentAddress(currentDevice.address);
                DeviceRegistry.instance.requestLocation(currentDevice.address);
            }
            
            if (pendingCallback != null) {
                pendingCallback.onSuccess();
                pendingCallback = null;
            }
            DeviceRecord connectedDevice = currentDevice;
            for (DeviceStateListener listener : DeviceManager.listeners) {
                listener.onDeviceUpdated(connectedDevice, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * authenticated is cleared and listeners get state 0 even when the address does not match
     * currentDevice.
     */
    public final void onDeviceDisconnected(String address) {
        authenticated = false;
        
        if (currentDevice != null && address.equals(currentDevice.address)) {
            currentDevice.connected = false;
            DeviceRegistry.instance.requestLocation(currentDevice.address);
            
            if (pendingCallback != null) {
                // The failure is posted rather than called directly, so it runs later on the main
                // looper.
                handler.post(new ConnectionCleanupTask(this, 0));
            }
            
            // Only the connection callback is detached here; the full release happens in
            // disconnectDevice.
            ABDevice device = currentDevice.device;
            if (device != null) {
                device.setConnectionStateCallback(null);
            }
        }
        DeviceRecord disconnectedDevice = currentDevice;
        for (DeviceStateListener listener : DeviceManager.listeners) {
            listener.onDeviceUpdated(disconnectedDevice, 0);
        }
    }
}
