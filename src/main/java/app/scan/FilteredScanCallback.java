package app.scan;

import android.os.Handler;
import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Applies filtering, per-address batching and an initial delay in software around a callback,
 * following the ScanSettings fields read in the constructor.
 */
public abstract class FilteredScanCallback {
    public final boolean hasFilters;
    public final List filters;
    public final boolean delayed;
    public final ArrayList pendingResults = new ArrayList();
    public final HashSet seenAddresses = new HashSet();
    public final boolean batching;
    public final ScanSettings settings;
    public final ScanCallback callback;
    public final Object lock = new Object();
    public final Handler handler;
    public boolean stopped = false;
    public final HashMap resultsByAddress = new HashMap();
    public final androidx.activity.DeferredRunnable batchFlushTask = new androidx.activity.DeferredRunnable(27, this);

    public FilteredScanCallback(boolean hardwareBatching, boolean hardwareFiltering, List filters, ScanSettings scanSettings, ScanCallback callback, Handler handler) {
        this.filters = Collections.unmodifiableList(filters);
        this.settings = scanSettings;
        this.callback = callback;
        this.handler = handler;
        // Batching is on unless the callback type equals 1 or hardware callback types are asked for.
        this.batching = (scanSettings.getCallbackType() == ScanSettings.CALLBACK_TYPE_ALL_MATCHES || scanSettings.getUseHardwareCallbackTypesIfSupported()) ? false : true;
        // hasFilters is false for an empty list, and also when hardwareFiltering is set and hardware filtering is asked for. In
        // those cases batch results pass through unfiltered.
        this.hasFilters = !filters.isEmpty() && (!hardwareFiltering || !scanSettings.getUseHardwareFilteringIfSupported());
        long reportDelay = scanSettings.getReportDelayMillis();
        // A delay requires a positive report delay. It is turned off when hardwareBatching is set and hardware batching is
        // asked for. When on, a task is posted after that many milliseconds.
        boolean delayed = reportDelay > 0 && (!hardwareBatching || !scanSettings.getUseHardwareBatchingIfSupported());
        this.delayed = delayed;
        if (delayed) {
            handler.postDelayed(new android.support.v4.media.TaskRunnable(this, 16, handler), reportDelay);
        }
    }

    public final void stop() {
        // stopped is set first so results arriving during the clear are dropped. Passing null to
        // removeCallbacksAndMessages cancels everything on this handler, including the delayed
        // task and any pending flush.
        this.stopped = true;
        this.handler.removeCallbacksAndMessages(null);
        synchronized (this.lock) {
            this.resultsByAddress.clear();
            this.seenAddresses.clear();
            this.pendingResults.clear();
        }
    }

    public final void onScanResult(int callbackType, ScanResult scanResult) {
        if (this.stopped) {
            return;
        }
        // This tests filters.isEmpty(), not hasFilters. Single results are therefore still
        // filtered even when hardwareFiltering has disabled batch filtering.
        if (this.filters.isEmpty() || matchesFilters(scanResult)) {
            String address = scanResult.getDevice().getAddress();
            if (this.batching) {
                boolean wasEmpty;
                ScanResult previous;
                // Locks on the map itself. lock guards only the delayed-mode collections.
                synchronized (resultsByAddress) {
                    wasEmpty = resultsByAddress.isEmpty();
                    previous = (ScanResult) resultsByAddress.put(address, scanResult);
                }
                // Only the first result for an address is reported at once, as type 2, when bit 2
                // of the callback type is set. Later results just replace the stored one.
                if (previous == null && (this.settings.getCallbackType() & ScanSettings.CALLBACK_TYPE_FIRST_MATCH) > 0) {
                    this.callback.onScanResult(2, scanResult);
                }
                // A flush is scheduled only when the map goes from empty to non-empty and bit 4 of
                // the callback type is set. Removing first keeps at most one flush pending, delayed by the match-lost timeout.
                if (wasEmpty && (this.settings.getCallbackType() & ScanSettings.CALLBACK_TYPE_MATCH_LOST) > 0) {
                    handler.removeCallbacks(this.batchFlushTask);
                    handler.postDelayed(this.batchFlushTask, this.settings.getMatchLostDeviceTimeout());
                }
                return;
            }
            // Until the delayed task runs, only the first result per address is kept. Later
            // results for an address already seen are dropped.
            if (this.delayed) {
                synchronized (this.lock) {
                    if (!this.seenAddresses.contains(address)) {
                        this.pendingResults.add(scanResult);
                        this.seenAddresses.add(address);
                    }
                }
                return;
            }
            this.callback.onScanResult(callbackType, scanResult);
        }
    }

    public final void onBatchScanResults(ArrayList results) {
        if (this.stopped) {
            return;
        }
        // If every result is rejected, an empty list is still delivered.
        if (this.hasFilters) {
            ArrayList matched = new ArrayList();
            Iterator it = results.iterator();
            while (it.hasNext()) {
                ScanResult scanResult = (ScanResult) it.next();
                if (matchesFilters(scanResult)) {
                    matched.add(scanResult);
                }
            }
            results = matched;
        }
        this.callback.onBatchScanResults(results);
    }

    /**
     * True when any filter accepts. A filter fails as soon as one of its set criteria fails. An
     * empty list returns false, which is why callers test isEmpty() first. A null result fails
     * every filter.
     */
    public final boolean matchesFilters(ScanResult scanResult) {
        Iterator it = this.filters.iterator();
        while (it.hasNext()) {
            ScanFilter scanFilter = (ScanFilter) it.next();
            if (scanResult == null) {
                scanFilter.getClass();
                continue;
            }
            String address = scanFilter.getDeviceAddress();
            if (address != null && !address.equals(scanResult.getDevice().getAddress())) {
                continue;
            }
            byte[] serviceData = scanFilter.getServiceData();
            byte[] manufacturerData = scanFilter.getManufacturerData();
            ParcelUuid serviceUuid = scanFilter.getServiceUuid();
            String name = scanFilter.getDeviceName();
            ScanRecord scanRecord = scanResult.getScanRecord();
            // A null record passes only a filter with no name, no service UUID, no manufacturer data and no service data.
            // A set name must equal deviceName exactly.
            if (!((scanRecord != null || (name == null && serviceUuid == null && manufacturerData == null && serviceData == null)) && (name == null || name.equals(scanRecord.getDeviceName())))) {
                continue;
            }
            if (serviceUuid != null) {
                List recordUuids = scanRecord.getServiceUuids();
                boolean uuidMatches = false;
                if (recordUuids != null) {
                    Iterator uuids = recordUuids.iterator();
                    while (uuids.hasNext()) {
                        ParcelUuid next = (ParcelUuid) uuids.next();
                        ParcelUuid serviceUuidMask = scanFilter.getServiceUuidMask();
                        UUID mask = serviceUuidMask == null ? null : serviceUuidMask.getUuid();
                        UUID filterUuid = serviceUuid.getUuid();
                        UUID recordUuid = next.getUuid();
                        // Without a service UUID mask, the whole UUID must match. A record with no service
                        // UUID list fails this filter.
                        if (mask == null) {
                            uuidMatches = filterUuid.equals(recordUuid);
                        } else {
                            // Compare only the bits selected by the filter's mask
                            uuidMatches = (filterUuid.getLeastSignificantBits() & mask.getLeastSignificantBits()) == (recordUuid.getLeastSignificantBits() & mask.getLeastSignificantBits()) && (filterUuid.getMostSignificantBits() & mask.getMostSignificantBits()) == (recordUuid.getMostSignificantBits() & mask.getMostSignificantBits());
                        }
                        if (uuidMatches) {
                            break;
                        }
                    }
                }
                if (!uuidMatches) {
                    continue;
                }
            }
            ParcelUuid serviceDataUuid = scanFilter.getServiceDataUuid();
            // The service data and manufacturer data checks are skipped when the record is null. A
            // missing entry reaches matchesPartialData as null.
            if (serviceDataUuid != null && scanRecord != null) {
                Map map = scanRecord.getServiceData();
                byte[] recordServiceData = map == null ? null : (byte[]) map.get(serviceDataUuid);
                if (!matchesPartialData(serviceData, scanFilter.getServiceDataMask(), recordServiceData)) {
                    continue;
                }
            }
            int manufacturerId = scanFilter.getManufacturerId();
            // A negative manufacturer id turns off the manufacturer check.
            if (manufacturerId >= 0 && scanRecord != null) {
                byte[] recordManufacturerData = null;
                SparseArray manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
                if (manufacturerSpecificData != null) {
                    recordManufacturerData = (byte[]) manufacturerSpecificData.get(manufacturerId);
                }
                if (!matchesPartialData(manufacturerData, scanFilter.getManufacturerDataMask(), recordManufacturerData)) {
                    continue;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Whether parsed starts with data, comparing only the bits set in mask (every bit when mask is
     * null). No data to match accepts anything; missing or shorter parsed data fails.
     */
    public static boolean matchesPartialData(byte[] data, byte[] mask, byte[] parsed) {
        if (data == null) {
            return true;
        }
        if (parsed == null || parsed.length < data.length) {
            return false;
        }
        for (int i = 0; i < data.length; i++) {
            int m = mask == null ? 0xFF : mask[i];
            if ((m & data[i]) != (m & parsed[i])) {
                return false;
            }
        }
        return true;
    }
}
