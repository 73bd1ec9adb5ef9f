/*
 * A scan callback held by the manager so that connectDevice can stop the BLE scan it serves. A
 * scan failure clears the manager's connecting flag.
 */
package app.bluetooth.device;

import android.util.SparseArray;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;

public final class ScanResultCallback extends ScanCallback {
   public final BluetoothConnectionManager manager;

   public ScanResultCallback(BluetoothConnectionManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onBatchScanResults(List results) {
   }

   @Override
   public final void onScanFailed(int errorCode) {
      // Clearing the flag stops connectDevice from trying to stop a scan that has already failed.
      this.manager.connecting = false;
   }

   @Override
   public final void onScanResult(int callbackType, ScanResult result) {
      // Any exception while reading the scan record is swallowed, so a malformed advertisement
      // does not propagate out of the callback.
      try {
         ScanRecord record = result.getScanRecord();
         if(record != null && record.getServiceUuids() != null) {
            SparseArray manufacturerData = record.getManufacturerSpecificData();
            if (manufacturerData != null) {
               byte[] data = (byte[]) manufacturerData.get(1602);
            }
         }
      } catch (Exception e) {
      }

   }
}
