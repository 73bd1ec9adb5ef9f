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

    public FilteredScanCallback(boolean z, boolean z3, List list, ScanSettings scanSettings, ScanCallback scanResultCallbackBase, Handler handler) {
        this.filters = Collections.unmodifiableList(list);
        this.settings = scanSettings;
        this.callback = scanResultCallbackBase;
        this.handler = handler;
        // Batching is on unless the callback type equals 1 or hardware callback types are asked for.
        this.batching = (scanSettings.getCallbackType() == 1 || scanSettings.getUseHardwareCallbackTypesIfSupported()) ? false : true;
        // hasFilters is false for an empty list, and also when both z3 and hardware filtering are on. In
        // those cases batch results pass through unfiltered.
        this.hasFilters = !list.isEmpty() && (!z3 || !scanSettings.getUseHardwareFilteringIfSupported());
        long j = scanSettings.getReportDelayMillis();
        // A delay requires a positive report delay. It is turned off when both z and hardware batching are
        // on. When on, a task is posted after that many milliseconds.
        boolean z9 = j > 0 && (!z || !scanSettings.getUseHardwareBatchingIfSupported());
        this.delayed = z9;
        if (z9) {
            handler.postDelayed(new android.support.v4.media.TaskRunnable(this, 16, handler), j);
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

    public final void onScanResult(int i, ScanResult scanResult) {
        if (this.stopped) {
            return;
        }
        // This tests filters.isEmpty(), not hasFilters. Single results are therefore still
        // filtered even when z3 and h have disabled batch filtering.
        if (this.filters.isEmpty() || matchesFilters(scanResult)) {
            String address = scanResult.getDevice().getAddress();
            if (this.batching) {
                HashMap map = this.resultsByAddress;
                boolean zIsEmpty;
                ScanResult previous;
                // Locks on the map itself. lock guards only the delayed-mode collections.
                synchronized (map) {
                    zIsEmpty = map.isEmpty();
                    previous = (ScanResult) map.put(address, scanResult);
                }
                // Only the first result for an address is reported at once, as type 2, when bit 2
                // of the callback type is set. Later results just replace the stored one.
                if (previous == null && (this.settings.getCallbackType() & 2) > 0) {
                    this.callback.onScanResult(2, scanResult);
                }
                // A flush is scheduled only when the map goes from empty to non-empty and bit 4 of
                // the callback type is set. Removing first keeps at most one flush pending, delayed by the match-lost timeout.
                if (zIsEmpty && (this.settings.getCallbackType() & 4) > 0) {
                    Handler handler = this.handler;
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
            this.callback.onScanResult(i, scanResult);
        }
    }

    public final void onBatchScanResults(ArrayList arrayList) {
        if (this.stopped) {
            return;
        }
        // If every result is rejected, an empty list is still delivered.
        if (this.hasFilters) {
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ScanResult scanResult = (ScanResult) it.next();
                if (matchesFilters(scanResult)) {
                    arrayList2.add(scanResult);
                }
            }
            arrayList = arrayList2;
        }
        this.callback.onBatchScanResults(arrayList);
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
            byte[] bArr = scanFilter.getServiceData();
            byte[] bArr2 = scanFilter.getManufacturerData();
            ParcelUuid parcelUuid = scanFilter.getServiceUuid();
            String str = scanFilter.getDeviceName();
            ScanRecord scanRecord = scanResult.getScanRecord();
            // A null record passes only a filter with no name, no service UUID, and null f and i.
            // A set name must equal deviceName exactly.
            if (!((scanRecord != null || (str == null && parcelUuid == null && bArr2 == null && bArr == null)) && (str == null || str.equals(scanRecord.getDeviceName())))) {
                continue;
            }
            if (parcelUuid != null) {
                List list = scanRecord.getServiceUuids();
                boolean zEquals = false;
                if (list != null) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        ParcelUuid next = (ParcelUuid) it2.next();
                        ParcelUuid parcelUuid2 = scanFilter.getServiceUuidMask();
                        UUID uuid = parcelUuid2 == null ? null : parcelUuid2.getUuid();
                        UUID uuid2 = parcelUuid.getUuid();
                        UUID uuid3 = next.getUuid();
                        // Without a mask in d, the whole UUID must match. A record with no service
                        // UUID list fails this filter.
                        if (uuid == null) {
                            zEquals = uuid2.equals(uuid3);
                        } else {
                            // Compare only the bits selected by the filter's mask
                            zEquals = (uuid2.getLeastSignificantBits() & uuid.getLeastSignificantBits()) == (uuid3.getLeastSignificantBits() & uuid.getLeastSignificantBits()) && (uuid2.getMostSignificantBits() & uuid.getMostSignificantBits()) == (uuid3.getMostSignificantBits() & uuid.getMostSignificantBits());
                        }
                        if (zEquals) {
                            break;
                        }
                    }
                }
                if (!zEquals) {
                    continue;
                }
            }
            ParcelUuid parcelUuid3 = scanFilter.getServiceDataUuid();
            // The service data and manufacturer data checks are skipped when the record is null. A
            // missing entry reaches matchesPartialData as null.
            if (parcelUuid3 != null && scanRecord != null) {
                Map map = scanRecord.getServiceData();
                byte[] bArr4 = map == null ? null : (byte[]) map.get(parcelUuid3);
                if (!matchesPartialData(bArr, scanFilter.getServiceDataMask(), bArr4)) {
                    continue;
                }
            }
            int manufacturerId = scanFilter.getManufacturerId();
            // A negative h turns off the manufacturer check.
            if (manufacturerId >= 0 && scanRecord != null) {
                byte[] bArr3 = null;
                SparseArray sparseArray = scanRecord.getManufacturerSpecificData();
                if (sparseArray != null) {
                    bArr3 = (byte[]) sparseArray.get(manufacturerId);
                }
                if (!matchesPartialData(bArr2, scanFilter.getManufacturerDataMask(), bArr3)) {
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
