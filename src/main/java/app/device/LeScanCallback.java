/*
 * Receives LE scan results for a BluetoothManager and keeps only results whose scan record carries
 * manufacturer-specific data under one fixed company id. That payload is wrapped in an AdvertData
 * and passed, with the device, to every ScanListener in the manager's static set. Batch results
 * only go to the base class, and scan failures are only logged with their error code.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import java.util.HashSet;
import java.util.List;

import scan.AdvertData;

import app.util.AppHelper;

public final class LeScanCallback extends ScanCallback {
    public final BluetoothManager manager;

    public LeScanCallback(BluetoothManager bluetoothManager) {
        this.manager = bluetoothManager;
    }

    @Override
    public void onBatchScanResults(List list) {
        super.onBatchScanResults(list);
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        AppHelper.logError("BluetoothManager", "onScanFailed : " + errorCode);

    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        // The platform may deliver a result without a scan record; it carries no advert to read.
        if (result.getScanRecord() == null) return;
        Log.i("987987987",result.getScanRecord().toString());
        // getManufacturerSpecificData returns null when the record holds no entry for this company
        // id, and the next line uses that null to drop the result.
        byte[] manufacturerData = result.getScanRecord().getManufacturerSpecificData(47138);
        if (manufacturerData == null) return;
        AdvertData advert = new AdvertData(manufacturerData);
        AppHelper.logInfo("BluetoothManager", "scan result " + advert);
        BluetoothDevice device = result.getDevice();
        manager.getClass();

        // The raw static HashSet is cast for typed iteration. A listener must not add itself to or
        // remove itself from the set inside onScanData, or the iterator throws
        // ConcurrentModificationException.
        for (ScanListener listener : (HashSet<ScanListener>) BluetoothManager.listeners) {
            listener.onScanData(device, advert);
        }
    }
}
