// Stand-in for Baidu Location SDK's com.baidu.location.LocationClient (not served here): reports
// the phone's position from Android's LocationManager. start() delivers the newest last-known fix
// of the enabled providers just after it returns and then every fix the providers send (at the option's
// scanSpan); GPS fixes come as type 61, the others as 161. With the address option the address
// text comes from Android's Geocoder when one is present. Coordinates are passed on as the
// providers give them.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private static final String TAG = "LocationClient";

    private final Context context;
    private final CopyOnWriteArrayList<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0f,
                        providerListener, Looper.getMainLooper());
                if (option.scanSpan < 1000) {
                    // One fix only: no updates after the first.
                    manager.removeUpdates(providerListener);
                }
            }
            if (newest != null) {
                // Posted, as the SDK answers after start() returns (its caller finishes its set-up first).
                Location fix = newest;
                new Handler(Looper.getMainLooper()).post(() -> deliver(fix));
            }
        } catch (SecurityException e) {
            Log.e(TAG, "no location permission", e);
            for (BDAbstractLocationListener listener : listeners) {
                listener.onLocDiagnosticMessage(BDLocation.TypeServerError, 7, "no location permission");
            }
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(providerListener);
        }
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        BDLocation fix = new BDLocation();
        fix.setLatitude(location.getLatitude());
        fix.setLongitude(location.getLongitude());
        fix.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                    fix.setAddrStr(addresses.get(0).getAddressLine(0));
                }
            } catch (Exception e) {
                Log.w(TAG, "no address for " + fix, e);
            }
        }
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }
}
